/*
 * A booking identified by a string, with its item lines and a Calendar date.
 */
package talvora.ticketing.sdk.handyticket.models.purchase

import java.util.Calendar

data class Booking(
    val bookingId: String,
    val items: List<BookingItem>,
    val date: Calendar
)
