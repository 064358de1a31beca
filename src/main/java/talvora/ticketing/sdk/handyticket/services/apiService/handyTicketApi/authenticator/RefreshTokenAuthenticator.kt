/*
 * Answers OkHttp's authentication challenges. If the token service manages a refresh, it retries
 * the failed request with the new Authorization header. Otherwise it deletes the stored tokens,
 * unless the request URL contains "auth", and returns null so OkHttp hands back the failing
 * response.
 */
package talvora.ticketing.sdk.handyticket.services.apiService.handyTicketApi.authenticator

import talvora.ticketing.sdk.handyticket.services.authentication.authenticationToken.AuthenticationTokenService
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

class RefreshTokenAuthenticator(
    private val _authenticationTokenService: AuthenticationTokenService
) : Authenticator {
    override fun authenticate(route: Route?, response: Response): Request? {
        // A request already retried after a challenge is not retried again
        if (response.priorResponse?.code == 401) {
            return null
        }

        if (_authenticationTokenService.requestRefreshAccessToken()) {
            val newToken = _authenticationTokenService.getTokenAsAuthenticationHeader()

            return response.request.newBuilder().apply {
                // If no header is available after a refresh, the request is still retried, just
                // without Authorization.
                newToken?.let {
                    header("Authorization", it)
                }
            }.build()
        }

        // Stored tokens are dropped unless the failing call was an auth request itself
        if (!response.request.url.toString().contains("auth")) {
            _authenticationTokenService.delete {}
        }

        return null
    }
}
