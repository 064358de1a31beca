/*
 * Status reply with an optional message and an optional boolean status; either may be null.
 */
package talvora.ticketing.sdk.handyticket.models.responses

data class HandyTicketStatusResponse(
    val message: String?,
    val status: Boolean?
)
