/*
 * Appends the Api-Key header from the HandyTicket credentials to every outgoing request, then
 * passes the request on unchanged otherwise.
 */
package talvora.ticketing.sdk.handyticket.services.apiService.handyTicketApi.interceptors

import talvora.ticketing.sdk.handyticket.HandyTicket
import okhttp3.Interceptor
import okhttp3.Response

class ApiKeyInterceptor: Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val modifiedRequest = chain.request().let {
            it.newBuilder().apply {
                headers(it.headers.newBuilder().apply {
                    // add appends rather than replaces, so a request that already carries Api-Key
                    // ends up with two values.
                    add("Api-Key", HandyTicket.credentials.apiKey)
                }.build())
            }.build()
        }

        return chain.proceed(modifiedRequest)
    }
}
