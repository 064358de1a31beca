/*
 * Maps a NetworkResponse from the networking library into a Kotlin Result, so callers only handle
 * success or a Throwable. Server errors become the API's own error type, carrying the HTTP code
 * and headers. Transport failures are wrapped in the library's NetworkError, and unexpected
 * failures in UnknownError, each keeping the original message and cause.
 */
package talvora.ticketing.sdk.handyticket.utils

import talvora.libs.networking.core.NetworkResponse
import talvora.libs.networking.core.errors.NetworkError
import talvora.libs.networking.core.errors.UnknownError
import talvora.ticketing.sdk.handyticket.models.error.HandyTicketApiError
import talvora.ticketing.sdk.handyticket.models.error.HandyTicketRefreshApiError

/**
 * When a server error has no parsed body, a default HandyTicketApiError is created, so the failure
 * always carries the response code and headers.
 */
internal fun <SuccessType> NetworkResponse<out SuccessType, HandyTicketApiError>.toResult(): Result<SuccessType> =
    when (this) {
        is NetworkResponse.Success -> Result.success(body)
        is NetworkResponse.ServerError -> Result.failure(
            (body ?: HandyTicketApiError()).copy(
                httpCode = code,
                httpHeaders = headers
            )
        )
        is NetworkResponse.NetworkError -> Result.failure(
            NetworkError(
                error.message,
                error
            )
        )
        is NetworkResponse.UnknownError -> Result.failure(
            UnknownError(
                error.message,
                error
            )
        )
    }

/**
 * Follows the same mapping as toResult, but for responses whose error body is a
 * HandyTicketRefreshApiError.
 */
internal fun <SuccessType> NetworkResponse<out SuccessType, HandyTicketRefreshApiError>.toRefreshApiResult(): Result<SuccessType> =
    when (this) {
        is NetworkResponse.Success -> Result.success(body)
        is NetworkResponse.ServerError -> Result.failure(
            (body ?: HandyTicketRefreshApiError()).copy(
                httpCode = code,
                httpHeaders = headers
            )
        )
        is NetworkResponse.NetworkError -> Result.failure(
            NetworkError(
                error.message,
                error
            )
        )
        is NetworkResponse.UnknownError -> Result.failure(
            UnknownError(
                error.message,
                error
            )
        )
    }
