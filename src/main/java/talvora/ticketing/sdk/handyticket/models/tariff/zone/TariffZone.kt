package talvora.ticketing.sdk.handyticket.models.tariff.zone

/**
 * Instance of a tariff zone.
 *
 * @property id Identifier of the zone.
 * @property name Name of the zone.
 *
 */
data class TariffZone(
    val id: Int,
    val name: String
)
