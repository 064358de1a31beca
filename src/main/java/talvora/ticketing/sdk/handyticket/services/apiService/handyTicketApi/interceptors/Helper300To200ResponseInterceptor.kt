/*
 * Rewrites HTTP 300 responses to 200 so later handling treats them as success; every other status
 * passes through as received.
 */
package talvora.ticketing.sdk.handyticket.services.apiService.handyTicketApi.interceptors

import okhttp3.Interceptor
import okhttp3.Response

class Helper300To200ResponseInterceptor: Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalResponse = chain.proceed(chain.request())

        return when (originalResponse.code) {
            // Only the code changes; the headers and body are kept as received.
            300 -> {
                originalResponse.newBuilder().apply {
                    code(200)
                }.build()
            } else -> originalResponse
        }
    }
}
