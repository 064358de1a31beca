/*
 * Wraps an OpenIDConnect instance to publish the login status as a StateFlow and to pass login,
 * redirect and logout calls through to it. The first state is read once from the stored token when
 * the service is built. Every later state comes from collecting the token flow, so sign-in and
 * sign-out change the state only through that flow. A token counts as authenticated only when it
 * is present and its expiry check does not return true.
 */
package talvora.city.sdk.oidc.services

import android.content.Context
import android.net.Uri

import talvora.city.sdk.oidc.OpenIDConnect
import talvora.city.sdk.oidc.models.AuthenticationState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class CityAuthenticationService internal constructor(
    private val openIDConnect: OpenIDConnect
) {

//  region Authentication state
    private val _authenticationStateFlow: MutableStateFlow<AuthenticationState>
    init {
        listenToAuthenticationTokenChanges()
        _authenticationStateFlow = MutableStateFlow(
            //Check if token exists on initialization
            runBlocking {
                val token = openIDConnect.authentication.getToken()
                // isExpired() returns a nullable value, and comparing it with true treats a null
                // result as not expired, so a token with an unknown expiry gives Authenticated.
                if (token == null || token.isExpired() == true) {
                    AuthenticationState.Unauthenticated
                } else {
                    AuthenticationState.Authenticated(
                        token = token
                    )
                }
            }
        )
    }

    val authenticationStateFlow: StateFlow<AuthenticationState> = _authenticationStateFlow

    private fun listenToAuthenticationTokenChanges() {
        // The scope is not stored anywhere, so this collection runs for as long as the token flow
        // keeps emitting. Each emitted token replaces the state using the same rule as the initial
        // check.
        CoroutineScope(Dispatchers.Main).launch {
            openIDConnect.authentication.tokenFlow.collect { token ->
                if (token == null || token.isExpired() == true) {
                    _authenticationStateFlow.emit(AuthenticationState.Unauthenticated)
                } else {
                    _authenticationStateFlow.emit(AuthenticationState.Authenticated(token = token))
                }
            }
        }
    }

//  region OIDC authentication
    /**
     * Starts the authentication flow using OpenID Connect (OIDC).
     * If the authentication was successful, the authentication state automatically updates to `Authenticated`.
     *
     * @param context The context in which the authentication flow is started.
     *                The passed [Context] is not stored: [CityAuthenticationService] does not retain the [Context] after it is used.
     * @param browserLaunchedCallback A callback function that gets triggered when the browser is launched.
     */
    suspend fun loginWithOIDC(
        context: Context,
        browserLaunchedCallback: () -> Unit = {}
    ): Result<Unit> = openIDConnect.signIn(
        context = context,
        browserLaunchedCallback = browserLaunchedCallback
    ).map { }

    /**
     * Handles the authorization code redirect after the process returns from an external browser.
     * On success, the state update happens the same way as in the loginWithOIDC function.
     *
     * @param uri The Uri containing the app authorization code.
     */
    fun loginHandleAuthorizationCodeIntent(uri: Uri) {
        // Nothing from this call is returned to the caller, so any resulting state change must
        // arrive through the collected token flow.
        openIDConnect.signInHandleAuthorizationCodeIntent(uri)
    }

//  region Logout
    /**
     * Logs the current user out.
     *
     * The outcome of the sign-out is not checked; the result will always be a `Result.success()`.
     */
    suspend fun logout(): Result<Unit> {
        openIDConnect.signOut()
        return Result.success(Unit)
    }
}
