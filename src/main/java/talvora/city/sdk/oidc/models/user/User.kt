/*
 * The signed-in user as the provider's userinfo endpoint describes them: the subject, and, in a
 * signed userinfo answer, the issuer and the audience it was issued for.
 */
package talvora.city.sdk.oidc.models.user

import talvora.city.sdk.oidc.utils.serializer.AudienceAsListSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class User(
    /** The subject: the user's identifier at the provider. */
    @SerialName("sub")
    val id: String,

    /** The issuer of a signed userinfo answer. */
    @SerialName("iss")
    val issuer: String? = null,

    /** The audience of a signed userinfo answer: one client id or several. */
    @SerialName("aud")
    @Serializable(with = AudienceAsListSerializer::class)
    val audience: List<String>? = null,
)
