/*
 * Models the four outcomes of a request as a sealed hierarchy, so a when over it is exhaustive.
 * The unused type parameter in each subtype is Nothing, and because both parameters are declared
 * out, every variant fits any NetworkResponse<T, U>.
 */
package talvora.libs.networking.core

import java.io.IOException

sealed class NetworkResponse<out T, out U> {
    /**
     * Success response with body
     */
    data class Success<T: Any>(
        val body: T,
        val headers: ApiHeaders? = null,
        val code: Int
    ) : NetworkResponse<T, Nothing>()

    /**
     * Failure response with body
     */
    data class ServerError<U>(val body: U?, val code: Int, val headers: ApiHeaders? = null) :
        NetworkResponse<Nothing, U>()

    /**
     * Network error
     */
    data class NetworkError(val error: IOException) : NetworkResponse<Nothing, Nothing>()

    /**
     * Any other error
     */
    data class UnknownError(val error: Throwable = Throwable("unknown error")) : NetworkResponse<Nothing, Nothing>()
}
