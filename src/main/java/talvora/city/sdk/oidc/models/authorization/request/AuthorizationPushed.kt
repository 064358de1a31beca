/*
 * Same shape as AuthorizationPushed in the authorization package, but declared in the request
 * package.
 */
package talvora.city.sdk.oidc.models.authorization.request

import kotlinx.serialization.Serializable

@Serializable
data class AuthorizationPushed(val requestUri: String)
