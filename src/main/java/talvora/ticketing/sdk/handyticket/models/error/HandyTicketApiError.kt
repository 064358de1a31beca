/*
 * Carries an API failure as a Throwable so it can be thrown or passed as an error; every field is
 * nullable and defaults to null, so any subset may be filled.
 */
package talvora.ticketing.sdk.handyticket.models.error

import talvora.libs.networking.core.ApiHeaders

data class HandyTicketApiError(
    val errorCode: HandyTicketApiErrorCode? = null,
    val developerMessage: String? = null,
    val validationErrors: List<HandyTicketApiErrorValidationError>? = null,
    val userMessage: String? = null,
    val moreInfo: String? = null,
    val status: Int? = null,
    val error: String? = null,
    val path: String? = null,
    val timestamp: String? = null,
    val httpCode: Int? = null,
    val httpHeaders: ApiHeaders? = null
) : Throwable()
