/*
 * Adds a bearer Authorization header from the stored JWT to each outgoing request, except login
 * and refresh calls, and then passes the rebuilt request down the OkHttp chain. The JWT is read
 * from the data store on every call, so a token saved by the refresh step is used by the next
 * request.
 */
package talvora.city.bonus_program.services.api.interceptor

import talvora.city.bonus_program.services.data.BonusProgramDataStore
import kotlinx.coroutines.runBlocking
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

internal class BonusProgramAuthenticationInterceptor(
        private val dataStore: BonusProgramDataStore,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        val currentHeaders = request.headers
        val headersBuilder = currentHeaders.newBuilder()

        // Holding the lock on this interceptor around both the token load and proceed lets only
        // one request pass through it at a time.
        synchronized(this) {
            val currentJWT = runBlocking { dataStore.loadJWT() }
            // Login and refresh calls are sent without the bearer token
            if (currentJWT != null
                    && !request.url.encodedPathSegments.contains("login")
                    && !request.url.encodedPathSegments.contains("refresh")
            ) {
                headersBuilder.add("Authorization", "Bearer $currentJWT")
            }

            val headers: Headers = headersBuilder.build()
            return chain.proceed(
                    request
                            .newBuilder()
                            .headers(headers)
                            .build()
            )
        }
    }
}
