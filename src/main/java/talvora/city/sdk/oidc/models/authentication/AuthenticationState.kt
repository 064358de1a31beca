/*
 * Models sign-in status as one of two sealed states. The helpers return the token or the error
 * only when the state matches, and return null otherwise.
 */
package talvora.city.sdk.oidc.models.authentication

import talvora.city.sdk.oidc.models.error.OpenIDConnectException
import talvora.city.sdk.oidc.models.token.Token

public sealed class AuthenticationState {
    public val isAuthenticated: Boolean
        get() = this is Authenticated

    public fun hasToken(): Token? = (this as? Authenticated)?.token

    public val isUnauthenticated: Boolean
        get() = this is Unauthenticated

    public fun unauthenticatedError(): OpenIDConnectException? = (this as? Unauthenticated)?.error

    public data class Authenticated(public val token: Token) : AuthenticationState()
    /**
     * The error defaults to null, so unauthenticatedError() can return null even for an
     * Unauthenticated state.
     */
    public data class Unauthenticated(public val error: OpenIDConnectException? = null) : AuthenticationState()
}
