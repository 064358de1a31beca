/*
 * Turns a Retrofit failure into a NetworkResponse. IO problems become NetworkError, and HTTP
 * failures become a ServerError carrying the status, the headers and a converted error body.
 * Anything else becomes UnknownError.
 */
@file:JvmName("ErrorExtractionKt")

package talvora.libs.networking.retrofit

import talvora.libs.networking.core.NetworkResponse
import java.io.IOException
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.HttpException

internal const val UNKNOWN_ERROR_RESPONSE_CODE = 520

internal fun <E> HttpException.extractFromHttpException(
    errorConverter: Converter<ResponseBody, E>
): NetworkResponse.ServerError<E> {
    val responseErrorBody = this.response()?.errorBody()
    // Without an attached response, the status falls back to 520.
    val responseCode = this.response()?.code() ?: UNKNOWN_ERROR_RESPONSE_CODE
    val responseHeaders = this.response()?.headers()
    // An empty body skips conversion. contentLength() is -1 when the length is unknown, so such
    // bodies are still converted.
    val error: E? =
        if (responseErrorBody == null || responseErrorBody.contentLength() == 0L) {
            null
        } else try {
            errorConverter.convert(responseErrorBody)
        } catch (e: Exception) {
            // A body the converter cannot parse yields a ServerError with a null error instead of
            // an exception.
            return NetworkResponse.ServerError(
                null,
                responseCode,
                responseHeaders?.toApiHeaders(),
            )
        }
    return NetworkResponse.ServerError(
        error,
        responseCode,
        responseHeaders?.toApiHeaders(),
    )
}

internal fun <S, E> Throwable.extractNetworkResponse(
    errorConverter: Converter<ResponseBody, E>
): NetworkResponse<S, E> {
    return when (this) {
        is IOException -> NetworkResponse.NetworkError(this)
        is HttpException -> this.extractFromHttpException<E>(errorConverter)
        else -> NetworkResponse.UnknownError(this)
    }
}
