/*
 * Models whether a user is signed in as a sealed type with two cases: an Authenticated case
 * carrying a Token, and a single Unauthenticated object. The computed properties switch on the
 * case so callers can read a state id, boolean checks or the nullable token without writing their
 * own when blocks. Because the hierarchy is sealed, every when over it is exhaustive and needs no
 * else branch.
 */
package talvora.city.sdk.oidc.models

import talvora.city.sdk.oidc.models.token.Token

/**
 * Represents the state of a user's authentication process
 */
sealed class AuthenticationState {

    /**
     * An identifier of the state, derived from the access token if authenticated
     */
    val id get() = when (this) {
        is AuthenticationState.Authenticated -> "authenticated-${this.token.accessToken}"
        is AuthenticationState.Unauthenticated -> "unauthenticated"
    }

    /**
     * This state represents an authenticated user
     *
     * @param token The token reference representing an authenticated user and helpful to make any API call
     */
    data class Authenticated(
        val token: Token,
    ) : AuthenticationState()

    /**
     * This state represents a user who is unknown to the app or not authenticated
     */
    data object Unauthenticated : AuthenticationState()

    /**
     * A short-check to see if the user authentication state represents an authenticated situation of the user
     */
    val isAuthenticated get() = this is Authenticated

    /**
     * A short-check to see if the user authentication state represents an unauthenticated situation of the user
     */
    val isUnauthenticated get() = this is Unauthenticated

    /**
     * The authentication token if the authentication state is authenticated
     */
    val authenticationToken get() = when (this) {
        is Authenticated -> token
        // Unauthenticated is a single object, so it is matched by equality here rather than with
        // an is check; the id for an Authenticated state embeds the raw access token, so two
        // states holding the same token share an id and any token change yields a new one.
        Unauthenticated -> null
    }
}
