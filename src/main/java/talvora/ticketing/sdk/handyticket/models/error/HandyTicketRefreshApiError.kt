/*
 * Carries a failed refresh response's error fields, HTTP code and headers as a Throwable whose
 * message is error_description.
 */
package talvora.ticketing.sdk.handyticket.models.error

import talvora.libs.networking.core.ApiHeaders

data class HandyTicketRefreshApiError(
    val error: String? = null,
    val error_description: String? = null,
    val httpCode: Int? = null,
    val httpHeaders: ApiHeaders? = null,
): Throwable(error_description)
