package talvora.ticketing.sdk.handyticket.models.tariff.zone

/**
 * Parameters for requesting zone specific details like zone IDs. The resultType defines if the zone to provide
 * the details for is the zone of the start, destination or via point.
 *
 * @property resultType Type of result to provide zone for.
 * @property priceLevel Price level identifier as in [TariffSpecification.id].
 * @property startZone Tariff zone of the start stop.
 * @property destinationZone Tariff zone of the destination stop of the trip.
 */
data class TariffZoneParameter(
    val resultType: TariffZoneParameterResultType,
    val priceLevel: String? = null,
    val startZone: String? = null,
    val destinationZone: String? = null
)
