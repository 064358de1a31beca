/*
 * Defines how authentication tokens are stored, refreshed and deleted. The default header method
 * returns "Bearer <access token>", or null when no non-empty access token is stored.
 */
package talvora.ticketing.sdk.handyticket.services.authentication.authenticationToken

import java.io.IOException

interface AuthenticationTokenService {

    val refreshToken: String?
    val accessToken: String?
    val typeToken: String?

    var onAccessTokenDeletedCallback: (() -> Unit)?

    @Throws(IOException::class)
    fun requestRefreshAccessToken(): Boolean
    fun save(accessToken: String, refreshToken: String, tokenType: String, completion: (() -> Unit)? = null)
    fun delete(completion: (() -> Unit)?)
    fun getTokenAsAuthenticationHeader(): String? {

        if (accessToken.isNullOrEmpty()) {
            return null
        }

        return "Bearer $accessToken"
    }
}
