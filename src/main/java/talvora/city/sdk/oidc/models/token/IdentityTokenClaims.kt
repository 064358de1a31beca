package talvora.city.sdk.oidc.models.token

import talvora.city.sdk.oidc.models.authentication.AuthenticationMethodReference
import talvora.city.sdk.oidc.utils.serializer.AudienceAsListSerializer
import talvora.city.sdk.oidc.utils.serializer.EpochSecondsZonedDateTimeSerializer
import java.time.ZonedDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import talvora.city.sdk.oidc.models.AuthenticationContextClassReference

/**
 * OpenID Connect standard claims
 */
@Serializable
data class IdentityTokenClaims(
    // Registered Claim Names
    /**
     * Identifies the identity provider that issued the JWT.
     */
    @SerialName("iss")
    val issuer: String,

    /**
     * Identifies the user that is the subject of the JWT.
     */
    @SerialName("sub")
    val subject: String,

    /**
     * Identifies the recipients that the JWT is intended for.
     */
    @SerialName("aud")
    @Serializable(with = AudienceAsListSerializer::class)
    val audience: List<String>,

    /**
     * Identifies the date when the token expires.
     */
    @SerialName("exp")
    @Serializable(with = EpochSecondsZonedDateTimeSerializer::class)
    val expiration: ZonedDateTime,

    /**
     * Identifies the date when the token was issued at.
     */
    @SerialName("iat")
    @Serializable(with = EpochSecondsZonedDateTimeSerializer::class)
    val issuedAt: ZonedDateTime? = null,

    /**
     * Identifies the date when the token is valid from.
     */
    @SerialName("nbf")
    @Serializable(with = EpochSecondsZonedDateTimeSerializer::class)
    val notBefore: ZonedDateTime? = null,

    /**
     * String value used to associate a Client session with an ID Token, and to mitigate replay attacks.
     */
    val nonce: String? = null,

    // OpenID Connect standard claims
    /**
     * Time when the authentication occurred. (seconds since Unix epoch)
     */
    @SerialName("auth_time")
    @Serializable(with = EpochSecondsZonedDateTimeSerializer::class)
    val authenticationTime: ZonedDateTime? = null,

    /**
     * Authentication Context Class Reference.
     */
    @SerialName("acr")
    @Serializable(with = AuthenticationContextClassReference.Serializer::class)
    val authenticationContextClassReference: AuthenticationContextClassReference? = null,

    /**
     * Authentication Methods References.
     */
    @SerialName("amr")
    val authenticationMethodReferences: List<AuthenticationMethodReference>? = null,

    /**
     * Authorized party. This is the ID of the party to which the ID Token was issued.
     */
    @SerialName("azp")
    val authorizedParty: String? = null,

    /**
     * URL safe base64 encoded hash value over the OAuth 2.0 state parameter.
     */
    @SerialName("s_hash")
    val authorizationStateHash: String? = null,

    /**
     * URL safe base64 encoded hash value over the OAuth 2.0 Authorization Code.
     */
    @SerialName("c_hash")
    val authorizationCodeHash: String? = null,

    /**
     * URL safe base64 encoded hash value over the OAuth 2.0 Access Token.
     */
    @SerialName("at_hash")
    val accessTokenHash: String? = null,

    // Other claims

    /**
     * A value that is independent of the identifier for the Authorization Server.
     */
    @SerialName("session_state")
    val sessionState: String? = null,

    /**
     * Identifies the logged in session.
     */
    @SerialName("sid")
    val sessionID: String? = null,

    @SerialName("email_verified")
    val isEmailVerified: Boolean? = null,

    val name: String? = null,

    @SerialName("preferred_username")
    val preferredUsername: String? = null,

    @SerialName("given_name")
    val givenName: String? = null,

    @SerialName("family_name")
    val familyName: String? = null,

    val email: String? = null
) {
    /**
     * Unique identifier for a user across all identity provider.
     */
    val id: String
        get() = listOf(issuer, subject).joinToString("-")
}
