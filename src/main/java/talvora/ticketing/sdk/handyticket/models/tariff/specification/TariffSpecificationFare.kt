/*
 * One fare, with its ticket types, price levels, and an optional required-elements block, pre-sale
 * period and subscription flag.
 */
package talvora.ticketing.sdk.handyticket.models.tariff.specification

data class TariffSpecificationFare(
    val ticketTypes: List<String>,
    val priceLevels: List<String>,
    val req: TariffSpecificationFareRequiredElements?,
    val preSalePeriod: PreSalePeriodMoshiHelper?,
    val subscription: Boolean?,
)
