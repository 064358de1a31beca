/*
 * Result of a price level calculation: the level plus nullable via zones.
 */
package talvora.ticketing.sdk.handyticket.models.tariff.priceLevelCalculationResult

import talvora.ticketing.sdk.handyticket.models.tariff.zone.TariffZone

data class TariffPriceLevelCalculationResult(
    val priceLevel: String,
    val vias: List<TariffZone>?
)
