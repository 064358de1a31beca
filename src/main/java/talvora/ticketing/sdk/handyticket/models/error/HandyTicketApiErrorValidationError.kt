/*
 * One entry of an API error's validation list; any field may be null.
 */
package talvora.ticketing.sdk.handyticket.models.error

data class HandyTicketApiErrorValidationError(
    val code: String?,
    val field: String?,
    val message: String?
)
