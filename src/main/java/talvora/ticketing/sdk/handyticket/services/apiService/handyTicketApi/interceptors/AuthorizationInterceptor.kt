/*
 * Adds the stored token, as formatted by the token service, to each request's Authorization header
 * before passing the request on. The response itself is returned untouched.
 */
package talvora.ticketing.sdk.handyticket.services.apiService.handyTicketApi.interceptors

import talvora.ticketing.sdk.handyticket.services.authentication.authenticationToken.AuthenticationTokenService
import okhttp3.Interceptor
import okhttp3.Response

class AuthorizationInterceptor(
    private val _authenticationTokenService: AuthenticationTokenService
): Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val modifiedRequest = chain.request().let {
            it.newBuilder().apply {
                headers(it.headers.newBuilder().apply {
                    // When no token is stored, the request goes out without Authorization. The
                    // token is read per request, so a newly saved token applies at once.
                    _authenticationTokenService.getTokenAsAuthenticationHeader()?.let {
                        add("Authorization", it)
                    }
                }.build())
            }.build()
        }
        return chain.proceed(modifiedRequest)
    }
}
