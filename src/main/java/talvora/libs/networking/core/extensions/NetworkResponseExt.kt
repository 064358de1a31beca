/*
 * Adapts NetworkResponse values into Kotlin Result values so callers can use the standard
 * success/failure API. Both converters map the four response cases the same way except for server
 * errors. The generic form wraps body, status code and headers in a ServerError. The ApiError form
 * copies code and headers into the parsed ApiError body, or into a default ApiError when the body
 * is null. Network and unknown failures keep the original throwable as cause.
 */
package talvora.libs.networking.core.extensions

import talvora.libs.networking.core.NetworkResponse
import talvora.libs.networking.core.errors.ApiError
import talvora.libs.networking.core.errors.NetworkError
import talvora.libs.networking.core.errors.ServerError
import talvora.libs.networking.core.errors.UnknownError

/**
 * Converts a [NetworkResponse] object to a [kotlin.Result] object for different error types and success types.
 *
 * @return A [kotlin.Result] object containing the success body or an appropriate error object.
 */
fun <SuccessType, ErrorType : Any> NetworkResponse<SuccessType, ErrorType>.toResultGeneric(): Result<SuccessType> = when (this) {
    is NetworkResponse.Success -> Result.success(body)
    is NetworkResponse.ServerError -> Result.failure(ServerError(body, code, headers))
    is NetworkResponse.NetworkError -> Result.failure(NetworkError(error.message, error))
    is NetworkResponse.UnknownError -> Result.failure(UnknownError(error.message, error))
}

/**
 * Returns the receiver in upper case using Kotlin's locale-independent uppercase().
 */
fun String.upperCaseCool() = uppercase()

/**
 * Converts a [NetworkResponse] object to a [kotlin.Result] object, specifically handling [ApiError] error type.
 *
 * @return A [kotlin.Result] object containing the success body or an appropriate error object.
 */
fun <SuccessType> NetworkResponse<SuccessType, ApiError>.toResult(): Result<SuccessType> = when (this) {
    is NetworkResponse.Success -> Result.success(body)
    is NetworkResponse.ServerError -> Result.failure((body ?: ApiError()).copy(httpCode = code, httpHeaders = headers))
    is NetworkResponse.NetworkError -> Result.failure(NetworkError(error.message, error))
    is NetworkResponse.UnknownError -> Result.failure(UnknownError(error.message, error))
}
