/*
 * Lists the inputs a fare requires: passenger types, start, destination and via zones, and a
 * price-level calculation result that reuses the zone type, all optional.
 */
package talvora.ticketing.sdk.handyticket.models.tariff.specification

data class TariffSpecificationFareRequiredElements(
    val passengerTypes: List<TariffSpecificationFareRequiredElementsPassengerType>?,
    val tariffZoneStart: TariffSpecificationFareRequiredElementsZone?,
    val tariffZoneDest: TariffSpecificationFareRequiredElementsZone?,
    val tariffZoneVia: TariffSpecificationFareRequiredElementsZone?,
    val priceLevelCalculationResult: TariffSpecificationFareRequiredElementsZone?,
)
