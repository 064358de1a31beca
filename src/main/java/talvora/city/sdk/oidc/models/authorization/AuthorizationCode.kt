/*
 * Holds a received authorization code together with the nonce, state and PKCE values created for
 * the same request, so that later steps can check the response against them.
 */
package talvora.city.sdk.oidc.models.authorization

import talvora.city.sdk.oidc.models.authorization.pkce.AuthorizationPkce
import talvora.city.sdk.oidc.models.secureRadomBytes.SecureRandomBytes
import kotlin.time.Duration
import talvora.city.sdk.oidc.models.AuthenticationContextClassReference

/**
 * Both optional fields default to null when the caller does not supply them.
 */
data class AuthorizationCode(
    val code: String,
    val nonce: SecureRandomBytes,
    val state: SecureRandomBytes,
    val pkce: AuthorizationPkce,
    // The optional maximum authentication age. The maximum amount of time that must have elapsed since the End-User was actively authenticated by the OpenID Provider for the Client to accept the response.
    val maximumAuthenticationAge: Duration? = null,
    // The optional authentication context class references (ACR). A list of acr values that the Authorization Server is being requested to use for processing this Authentication Request, with the values appearing in order of preference.
    val authenticationContextClassReferences: List<AuthenticationContextClassReference>? = null
)
