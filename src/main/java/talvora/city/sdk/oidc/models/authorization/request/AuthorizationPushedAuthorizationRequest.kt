/*
 * Serializable holder for one requestUri string, where equality compares only that string.
 */
package talvora.city.sdk.oidc.models.authorization.request

import kotlinx.serialization.Serializable

@Serializable
data class AuthorizationPushedAuthorizationRequest(val requestUri : String) {}
