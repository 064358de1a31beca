/*
 * Keeps the signed-in user's token: one Token stored as JSON under the key OIDC_TOKEN in the
 * app's encrypted preferences (EncryptedPrefsStoreService) and mirrored in a StateFlow, so the
 * authentication state follows every save and clear. Taken from the store part of the older
 * services/TokenService.
 */
package talvora.city.sdk.oidc.services.token

import talvora.city.sdk.oidc.OpenIDConnect
import talvora.city.sdk.oidc.models.token.Token
import talvora.city.sdk.oidc.services.EncryptedPrefsStoreService
import kotlinx.coroutines.flow.StateFlow

internal class TokenStoreService(openIDConnect: OpenIDConnect) {

    private val tokenStoreService = EncryptedPrefsStoreService(
        openIDConnect.context,
        "OIDC_TOKEN",
        serializer = Token.serializer()
    )

    val tokenFlow: StateFlow<Token?> = tokenStoreService.asFlow()

    /**
     * Get current token
     *
     * @return the current token or `null` if there is no token yet
     */
    suspend fun getToken(): Token? {
        return tokenStoreService.get()
    }

    /**
     * Store token
     *
     * @return the result of storing the token
     */
    suspend fun saveToken(token: Token): Result<Unit> {
        return tokenStoreService.save(token)
    }

    /**
     * Removes the current token from persistence
     */
    suspend fun clearToken(): Result<Unit> {
        tokenStoreService.delete()
        return Result.success(Unit)
    }
}
