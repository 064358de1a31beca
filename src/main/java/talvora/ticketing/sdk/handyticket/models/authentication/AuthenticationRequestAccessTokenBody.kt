/*
 * Token request body whose grant_type defaults to "password" unless the caller overrides it.
 */
package talvora.ticketing.sdk.handyticket.models.authentication

data class AuthenticationRequestAccessTokenBody(val client_id: String, val grant_type: String = "password", val username: String, val password: String)
