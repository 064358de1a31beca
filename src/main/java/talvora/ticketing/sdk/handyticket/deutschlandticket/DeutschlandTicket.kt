/*
 * Builds the fixed product configuration for the Deutschland-Ticket. The ticket's type string
 * serves as both the calendar entry and the entitlement key, and its price level string is the
 * price entry. It requires one normal adult passenger, sets a pre-sale lead of zero months and
 * enables upgrade offers.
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
     * Builds a new configuration on every call, taking productId from HandyTicket.kvpId at that
     * moment. The four nulls leave the remaining required elements unset.
     */
    fun getDeutschlandTicketProductConfiguration(): ProductConfiguration {
        return ProductConfiguration(
            productId = HandyTicket.kvpId,
            fare = TariffSpecificationFare(
                calendar = listOf(DEUTLSCHLAND_TICKET_TYPE_STRING),
                price = listOf(DEUTLSCHLAND_TICKET_PRICE_LEVEL_STRING),
                requiredElements = TariffSpecificationFareRequiredElements(
                    listOf(
                        TariffSpecificationFareRequiredElementsPassengerType(
                            identifier = "Person",
                            type = "Normal",
                            amount = 1,
                        )
                    ),
                    null,
                    null,
                    null,
                    null
                ),
                preSale = PreSalePeriodMoshiHelper.PreSalePeriod(
                    value = 0,
                    entity = "month"
                ),
                offersUpgrade = true
            ),
            keyValuePairsBerechtigungsId = DEUTLSCHLAND_TICKET_TYPE_STRING,
        )
    }
}
