/*
 * Passenger type whose count is a var, so it can change in place.
 */
package talvora.ticketing.sdk.handyticket.models.tariff

data class TariffPassengerType(
    val typeId: String,
    val name: String?,
    var count: Int
)
