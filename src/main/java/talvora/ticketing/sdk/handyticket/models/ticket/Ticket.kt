/*
 * Holds one purchased ticket's data as mostly nullable fields and checks whether the ticket is
 * valid at a given moment. It also converts a ticket price into a product price in cents. Callers
 * build a Ticket, call isValid with the current time or a chosen one, and use the companion to
 * turn a TicketPrice into a ProductPrice.
 */
package talvora.ticketing.sdk.handyticket.models.ticket

import talvora.ticketing.sdk.handyticket.models.product.ProductPrice
import talvora.ticketing.sdk.handyticket.models.tariff.TariffConditions
import java.util.Calendar

data class Ticket(
    val ticketId: String,
    val price: TicketPrice?,
    val barcode: String?,
    val purchaseDate: Calendar?,
    val validFrom: Calendar?,
    val validUntil: Calendar?,
    val priceLevel: String?,
    val priceLevelInfo: String?,
    val ticketName: String?,
    val ticketType: String?,
    val passengerType: String?,
    val passengerTypeInfo: String?,
    val startZone: String?,
    val destintionZone: String?,
    val viaZone: String?,
    val conditions: TariffConditions?,
    val passenger: List<TicketPassenger>?,
    val productIdInternal: String?,
    val productIdExternal: String?,
    val organizations: List<TicketOrganization>?,
    val organization: TicketOrganization?,
    val spacialId: String?,
    val conductorCode: String?,
    val shortValidityInfo: String?,
    val spatialValidity: TicketSpatialValidity?,
    val controlMedia: TicketControlMedia?,
    val signature: String?,
    val secureImage: String?,
    val codeOfTheDay: String?
) {

    fun getValidityPublisher(): String {
        return "todo"
    }

    // A ticket without a validity range counts as valid; a missing bound leaves its side open.
    fun isValid(currentDate: Calendar = Calendar.getInstance()): Boolean {
        if (this.validFrom == null) {
            return this.validUntil == null || currentDate <= this.validUntil
        }

        if (this.validUntil == null) {
            return currentDate >= this.validFrom
        }

        // Calendar comparisons use compareTo, and both bounds are inclusive, so a time equal to
        // validFrom or validUntil passes.
        if (currentDate < this.validFrom) {
            return false
        }

        return currentDate <= this.validUntil
    }

    companion object {

        // Converts a decimal amount such as "2,50" into cents.
        fun toProductPrice(ticketPrice: TicketPrice): ProductPrice {
            // For example, "2,50" becomes "2.50", then 2.5 × 100 = 250. A non-numeric amount makes
            // toBigDecimal throw NumberFormatException.
            return ProductPrice(
                ticketPrice.amount.replace(",", ".").toBigDecimal().movePointRight(2).toInt(),
                ticketPrice.currency
            )
        }
    }

    /**
     * The amount stays a string with a comma or dot decimal and is parsed only in toProductPrice.
     */
    data class TicketPrice(
        val amount: String, val currency: String
    )
}
