/*
 * Wraps an OpenIDConnect instance in a sign-in, refresh and sign-out API that reports outcomes as
 * Result values instead of throwing. Token state is read and cleared through the single
 * openIDConnect.token.store, so tokenFlow, getToken, refreshToken and signOut all see the same
 * token. During sign-in, the two handler methods pass the browser redirect or the cancellation to
 * the same authorization object whose authorize call signIn is awaiting.
 */
package talvora.city.sdk.oidc.services

import android.content.Context
import android.net.Uri

import talvora.city.sdk.oidc.OpenIDConnect
import talvora.city.sdk.oidc.models.authorization.AuthorizationParameters
import talvora.city.sdk.oidc.models.error.OpenIDConnectException
import talvora.city.sdk.oidc.models.revocation.RevocationTokenType
import talvora.city.sdk.oidc.models.token.Token

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.StateFlow

class AuthenticationService(private val openIDConnect: OpenIDConnect) {
    /** The current token state. Emits whenever the token changes. */
    val tokenFlow: StateFlow<Token?> = openIDConnect.token.store.tokenFlow

    /** Returns the current token, or null if the user is not signed in. */
    suspend fun getToken(): Token? {
        return openIDConnect.token.store.getToken()
    }

    /**
     * Refreshes the current token.
     * Fails if no token is available because the user is not signed in.
     */
    suspend fun refreshToken(): Result<Token> {
        // The elvis operator returns a failure early, so the token service's refreshToken is only
        // ever called with a non-null token.
        val currentToken = getToken()
            ?: return Result.failure(
                OpenIDConnectException("No token available", "Cannot refresh — user is not signed in")
            )
        return openIDConnect.token.refreshToken(currentToken)
    }

    /**
     * Launches the OAuth authorization code flow and exchanges the code for a token.
     *
     * @param context                 The application or activity context. The SDK will prefer the
     *                                current foreground activity if one is registered; this serves
     *                                as the fallback.
     * @param parameters              Optional parameters to customize the authorization request.
     * @param browserLaunchedCallback Callback invoked once the browser has been presented.
     */
    suspend fun signIn(
        context: Context,
        parameters: AuthorizationParameters = AuthorizationParameters(),
        browserLaunchedCallback: (() -> Unit) = {}
    ): Result<Token> {
        return try {
            // activityProviderService is nullable, and if it or its current activity is null, the
            // caller's context is used instead.
            val activity = openIDConnect.activityProviderService?.getCurrentActivity()
            // Each getOrThrow turns a failed Result into an exception that the catch below returns
            // unchanged, so a failed authorization never reaches the code exchange.
            val code = openIDConnect.authorization.authorize(
                activity ?: context,
                parameters,
                browserLaunchedCallback
            ).getOrThrow()
            val token = openIDConnect.token.token(code).getOrThrow()
            Result.success(token)
        } catch (error: Throwable) {
            Result.failure(error)
        }
    }

    /**
     * Forwards the authorization redirect URI to the authorization service
     * to complete the sign-in flow.
     */
    fun signInHandleAuthorizationCodeIntent(uri: Uri) {
        openIDConnect.authorization.handleAuthorizationCodeIntent(uri)
    }

    /**
     * Notifies the authorization service that the authorization was cancelled.
     */
    fun signInHandleAuthorizationCancelled() {
        openIDConnect.authorization.handleAuthorizationCancelled()
    }

    /**
     * Signs out the current user by:
     * 1. Revoking the tokens in the background (best effort)
     * 2. Clearing the token from the store
     */
    suspend fun signOut(): Result<Unit> {
        // The token is read before the store is cleared so the background revocation still has it.
        val token = openIDConnect.token.store.getToken()
        // The revocation runs in a new scope not tied to the caller, so signOut does not wait for
        // it and its outcome never affects the returned Result.
        CoroutineScope(Dispatchers.IO).launch {
            openIDConnect.token.revoke(token, RevocationTokenType.entries)
        }
        // Only the outcome of clearing the store is reported to the caller.
        return openIDConnect.token.store.clearToken()
    }
}
