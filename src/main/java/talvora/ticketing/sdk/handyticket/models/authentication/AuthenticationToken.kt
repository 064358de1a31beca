package talvora.ticketing.sdk.handyticket.models.authentication

import com.squareup.moshi.Json

/**
 * After a successful authentication this class contains all necessary information about the token
 */
data class AuthenticationToken(
    @Json(name="access_token") val access_token: String,
    @Json(name="refresh_token") val refresh_token: String,
    @Json(name="expires_in") val expires_in: Int,
    @Json(name="refresh_expires_in") val refresh_expires_in: Int,
    @Json(name="token_type") val token_type: String
)
