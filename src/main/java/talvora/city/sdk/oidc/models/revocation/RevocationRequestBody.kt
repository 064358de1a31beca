/*
 * Holds the fields of a token revocation request, serialized under the names client_id, token and
 * token_type_hint.
 */
package talvora.city.sdk.oidc.models.revocation

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RevocationRequestBody(
    @SerialName("client_id")
    val clientId: String,
    val token: String,
    @SerialName("token_type_hint")
    val tokenType: RevocationTokenType
)
