/*
 * One required passenger type, given by id and name, whose max defaults to 1.
 */
package talvora.ticketing.sdk.handyticket.models.tariff.specification

data class TariffSpecificationFareRequiredElementsPassengerType(
    val id: String,
    val name: String,
    val max: Int = 1,
)
