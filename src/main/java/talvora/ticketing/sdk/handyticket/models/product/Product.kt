/*
 * Describes a product by kvpId, ticket type, price level and tariff parameters, and derives a
 * subscription flag and display name.
 */
package talvora.ticketing.sdk.handyticket.models.product

import com.squareup.moshi.Json
import talvora.ticketing.sdk.handyticket.models.tariff.TariffParameters

data class Product(
    val kvpId: Int,
    @Json(name = "tickettype") val ticketType: String,
    val priceLevel: String,
    val tariffParams: TariffParameters,
) {
    val isSubscription: Boolean
        get() = ticketType == "DE_TICKET"

    /**
     * "DE_TICKET" is shown as "Deutschland-Ticket"; any other ticketType is returned unchanged.
     */
    val displayName: String
        get() {
            if (ticketType == "DE_TICKET") {
                return "Deutschland-Ticket"
            }
            return ticketType
        }
}
