/*
 * The payload of a booked item, with an optional URI, a required result code and optional result
 * text.
 */
package talvora.ticketing.sdk.handyticket.models.purchase

data class BookingPayload(val uri: String?, val resultCode: String, val resultText: String?)
