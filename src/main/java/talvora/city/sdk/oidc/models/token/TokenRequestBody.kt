/*
 * Models the request body for an OIDC token endpoint, using kotlinx.serialization to map each
 * property to its snake_case wire name and custom serializers for GrantType, Uri and RefreshToken.
 */
package talvora.city.sdk.oidc.models.token

import android.net.Uri
import talvora.city.sdk.oidc.models.GrantType
import talvora.city.sdk.oidc.utils.serializer.UriSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only clientID is required and every other field defaults to null, so one class can cover code,
 * refresh-token and password requests; username and password lack SerialName and are keyed by
 * their property names.
 */
@Serializable
data class TokenRequestBody(
    @SerialName("client_id") val clientID: String,
    @SerialName("grant_type") @Serializable(with = GrantType.GrantTypeSerializer::class) val grantType: GrantType? = null,
    @SerialName("redirect_uri") @Serializable(with = UriSerializer::class) val redirectURL: Uri? = null,
    @SerialName("code") val authorizationCode: String? = null,
    @SerialName("code_verifier") val authorizationCodeVerifier: String? = null,
    @SerialName("refresh_token") @Serializable(with = RefreshToken.Serializer::class) val refreshToken: RefreshToken? = null,
    val username: String? = null,
    val password: String? = null,
)
