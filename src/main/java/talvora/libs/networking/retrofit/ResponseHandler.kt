/*
 * Maps a completed Retrofit response onto the NetworkResponse variants, choosing success, server
 * error or unknown error from the status and the body.
 */
package talvora.libs.networking.retrofit

import talvora.libs.networking.core.NetworkResponse
import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Converter

object ResponseHandler {

    private const val NOT_MODIFIED = 304

    fun <S, E> handle(
        response: retrofit2.Response<S>,
        successBodyType: Type,
        errorConverter: Converter<ResponseBody, E>
    ): NetworkResponse<S, E> {
        val body = response.body()
        val headers = response.headers().toApiHeaders()
        val code = response.code()
        val error = response.errorBody()

        return if (response.isSuccessful) {
            when {
                body != null -> NetworkResponse.Success(body, headers, code)
                // A 2xx response with no body still counts as success when the declared body type
                // is exactly Unit, for example a 204 for a call returning Unit.
                successBodyType === kotlin.Unit::class.java -> @Suppress("UNCHECKED_CAST") NetworkResponse.Success(
                    Unit,
                    headers,
                    code
                ) as NetworkResponse<S, E>

                else -> NetworkResponse.ServerError(null, code, headers)
            }
        } else {
            try {
                NetworkResponse.ServerError(errorConverter.convert(error), code, headers)
            } catch (e: Exception) {
                // If the error body cannot be converted, a 304 is still reported as a ServerError
                // with no error body, and any other status becomes an UnknownError carrying the
                // exception.
                if (code == NOT_MODIFIED) {
                    NetworkResponse.ServerError(null, code, headers)
                } else {
                    NetworkResponse.UnknownError(e)
                }
            }
        }
    }
}
