/*
 * Models an OIDC token response by mapping snake_case JSON fields onto typed token wrappers. It
 * derives expiry from the creation time plus the token's lifetime. Scopes are read and written as
 * one space-separated string.
 */
package talvora.city.sdk.oidc.models.token

import talvora.city.sdk.oidc.models.Scope
import talvora.city.sdk.oidc.utils.serializer.DurationInSecondsSerializer
import talvora.city.sdk.oidc.utils.serializer.Iso8601ZonedDateTimeSerializer
import java.time.ZonedDateTime
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing created_at falls back to the time of decoding, so expiry is then measured from that
 * moment.
 */
@Serializable
data class Token(
    @Serializable(with = Iso8601ZonedDateTimeSerializer::class)
    @SerialName("created_at")
    val createdAt: ZonedDateTime = ZonedDateTime.now(),

    @SerialName("token_type")
    val type: TokenType,

    @SerialName("access_token")
    val accessToken: AccessToken,

    @SerialName("id_token")
    val identityToken: IdentityToken,

    @SerialName("refresh_token")
    val refreshToken: RefreshToken,

    @Serializable(with = DurationInSecondsSerializer::class)
    @SerialName("expires_in")
    val expiresIn: Duration? = null,

    @Serializable(with = Scope.SerializerSpaceSeparatedList::class)
    @SerialName("scope")
    val scopes: List<Scope>? = null
) {
    // The creation time serves as the token's identifier
    val id: ZonedDateTime get() = this.createdAt

    /**
     * Returns null when expiresIn is unknown. Otherwise the deadline is createdAt plus expiresIn
     * minus the tolerance, in whole seconds: a token created at 12:00:00 with 3600 s expires from
     * 12:59:30.
     */
    fun isExpired(currentDate: ZonedDateTime = ZonedDateTime.now(), clockSkewTolerance: Duration = 30.toDuration(DurationUnit.SECONDS)): Boolean? =
        this.expiresIn?.let { expiresIn ->
            val expirationDate = this.createdAt
                .plusSeconds(expiresIn.inWholeSeconds)
                .minusSeconds(clockSkewTolerance.inWholeSeconds)
            // At exactly the deadline the token already counts as expired.
            currentDate >= expirationDate
        }
}
