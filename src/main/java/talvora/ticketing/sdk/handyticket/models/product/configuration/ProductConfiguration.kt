/*
 * Describes one ticket selection: a fixed tariff fare and ticket type, plus mutable choices such
 * as price level, zones, start time and passengers that stay null until set. The companion's from
 * splits a tariff specification into these configurations, and getDisplayName turns the ticket
 * type into a readable label.
 */
package talvora.ticketing.sdk.handyticket.models.product.configuration

import talvora.ticketing.sdk.handyticket.models.tariff.TariffPassengerType
import talvora.ticketing.sdk.handyticket.models.tariff.specification.TariffSpecification
import talvora.ticketing.sdk.handyticket.models.tariff.specification.TariffSpecificationFare
import java.util.Calendar

data class ProductConfiguration(
    val kvpId: Int,
    val fare: TariffSpecificationFare,
    val ticketType: String,
    var priceLevel: String? = null,
    var startZoneName: String? = null,
    var destinationZoneName: String? = null,
    var viaZoneName: String? = null,
    var validFrom: Calendar? = null,
    var passengers: List<TariffPassengerType>? = null

) {

    /**
     * Function to create a list of [ProductConfiguration] from a [TariffSpecification],
     * one per ticket type of each fare
     */
    companion object {
        fun from(tariffSpecification: TariffSpecification): List<ProductConfiguration> {
            // Fares [A: types X, Y] and [B: type Z] yield three configurations in the order X, Y,
            // Z. A fare with no ticket types adds none.
            return (tariffSpecification.fares.map { fare ->
                fare.ticketTypes.map {
                    ProductConfiguration(
                        kvpId = tariffSpecification.kvpId,
                        fare = TariffSpecificationFare(
                            ticketTypes = listOf(it),
                            priceLevels = fare.priceLevels,
                            req = fare.req,
                            preSalePeriod = fare.preSalePeriod,
                            subscription = fare.subscription
                        ),
                        ticketType = it
                    )
                }
            }).flatten()
        }
    }

    /**
     * Returns the ticket type in a readable format, this mainly affects the DE_TICKET ticket type
     */
    fun getDisplayName(): String = if (ticketType == "DE_TICKET") {
        "Deutschland-Ticket"
    } else {
        ticketType
    }
}
