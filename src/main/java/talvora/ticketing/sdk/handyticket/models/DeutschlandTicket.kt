/*
 * Builds the fixed product configuration for the Deutschland-Ticket by pairing the kvpId held by
 * HandyTicket with a single tariff fare and an offer code. The private constants forward the
 * top-level values, so a change there reaches every configuration built here.
 */
package talvora.ticketing.sdk.handyticket.models

import talvora.ticketing.sdk.handyticket.HandyTicket
import talvora.ticketing.sdk.handyticket.models.product.configuration.ProductConfiguration
import talvora.ticketing.sdk.handyticket.models.tariff.specification.PreSalePeriodMoshiHelper
import talvora.ticketing.sdk.handyticket.models.tariff.specification.TariffSpecificationFare
import talvora.ticketing.sdk.handyticket.models.tariff.specification.TariffSpecificationFareRequiredElements
import talvora.ticketing.sdk.handyticket.models.tariff.specification.TariffSpecificationFareRequiredElementsPassengerType

object DeutschlandTicket {
    private const val displayName = DEUTSCHLAND_TICKET_DISPLAY_NAME
    /**
     * Offer code and ticket type read the same constant, so the offer and the fare's ticket type
     * always match.
     */
    private const val offerCode = DEUTLSCHLAND_TICKET_TYPE_STRING
    private const val priceLevel = DEUTLSCHLAND_TICKET_PRICE_LEVEL_STRING
    private const val ticketType = DEUTLSCHLAND_TICKET_TYPE_STRING

    /**
     * Builds a new configuration on each call and reads HandyTicket.kvpId at that moment. The fare
     * allows one passenger of category Person and type Normal, a pre-sale period of zero months,
     * and reactivation of the ticket.
     */
    fun getDeutschlandTicketProductConfiguration() : ProductConfiguration {
        return ProductConfiguration(
            kvpId = HandyTicket.kvpId,
            tariffSpecificationFare = TariffSpecificationFare(
                ticketTypes = listOf(ticketType),
                priceLevels = listOf(priceLevel),
                requiredElements = TariffSpecificationFareRequiredElements(
                    passengerTypes = listOf(
                        TariffSpecificationFareRequiredElementsPassengerType(
                            passengerCategory = "Person",
                            type = "Normal",
                            maxPassengersPerPassengerTypeID = 1,
                        )
                    )
                ),
                preSalePeriod = PreSalePeriodMoshiHelper.PreSalePeriod(numberOfUnits = 0, unit = "month"),
                allowReactivationOfTicket = true
            ),
            offerCode = offerCode
        )
    }
}
