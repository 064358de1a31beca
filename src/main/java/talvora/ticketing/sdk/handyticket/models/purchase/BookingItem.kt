/*
 * One booked line with its quantity, price, optional texts and payload.
 */
package talvora.ticketing.sdk.handyticket.models.purchase

data class BookingItem(
    val quantity: Int,
    val price: Money,
    val bookingLine: String?,
    val bookingDescription: String?,
    val payload: BookingPayload
)
