/*
 * Nullable start and destination zones for a price level calculation.
 */
package talvora.ticketing.sdk.handyticket.models.tariff.priceLevelCalculationResult

data class TariffPriceLevelCalculationResultParameter(
    val zoneFrom: String?,
    val zoneTo: String?
)
