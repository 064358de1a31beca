/*
 * Serializable data holder for a single requestUri string, compared and copied by value.
 */
package talvora.city.sdk.oidc.models.authorization

import kotlinx.serialization.Serializable

@Serializable
data class AuthorizationPushed(val requestUri : String) {}
