/*
 * Builds the fixed product configuration for the Deutschland-Ticket. The ticket's type string
 * serves as the fare's only ticket type and as the configuration's ticket type, and its price
 * level string is the fare's only price level. It requires one normal adult passenger, sets a
 * pre-sale lead of zero months and is sold as a subscription.
 */
package talvora.ticketing.sdk.handyticket.deutschlandticket

import talvora.ticketing.sdk.handyticket.HandyTicket
import talvora.ticketing.sdk.handyticket.models.product.configuration.ProductConfiguration
import talvora.ticketing.sdk.handyticket.models.tariff.specification.PreSalePeriodMoshiHelper
import talvora.ticketing.sdk.handyticket.models.tariff.specification.TariffSpecificationFare
import talvora.ticketing.sdk.handyticket.models.tariff.specification.TariffSpecificationFareRequiredElements
import talvora.ticketing.sdk.handyticket.models.tariff.specification.TariffSpecificationFareRequiredElementsPassengerType

object DeutschlandTicket {
    private const val displayName = "Deutschland-Ticket"
    private const val offerCode = "DE_TICKET"
    private const val priceLevel = "N_DE"
    private const val ticketType = "DE_TICKET"

    /**
     * Builds a new configuration on every call, taking kvpId from HandyTicket.kvpId at that
     * moment. The four nulls leave the zone and price-level elements unset.
     */
    fun getDeutschlandTicketProductConfiguration(): ProductConfiguration {
        return ProductConfiguration(
            kvpId = HandyTicket.kvpId,
            fare = TariffSpecificationFare(
                ticketTypes = listOf(DEUTLSCHLAND_TICKET_TYPE_STRING),
                priceLevels = listOf(DEUTLSCHLAND_TICKET_PRICE_LEVEL_STRING),
                req = TariffSpecificationFareRequiredElements(
                    listOf(
                        TariffSpecificationFareRequiredElementsPassengerType(
                            id = "Person",
                            name = "Normal",
                            max = 1,
                        )
                    ),
                    null,
                    null,
                    null,
                    null
                ),
                preSalePeriod = PreSalePeriodMoshiHelper.PreSalePeriod(
                    value = 0,
                    unit = "month"
                ),
                subscription = true
            ),
            ticketType = DEUTLSCHLAND_TICKET_TYPE_STRING,
        )
    }
}
