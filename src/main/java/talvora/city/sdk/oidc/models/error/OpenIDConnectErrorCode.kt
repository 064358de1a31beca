/*
 * Wraps an OAuth or OpenID Connect error code string in an inline value class so that it
 * serializes as a bare string rather than as an object. A custom serializer reads and writes only
 * the wrapped string. The companion holds ready-made instances for well-known codes. Equality
 * compares the wrapped strings, so a decoded value equals a companion constant only when the text
 * matches exactly, including case.
 */
package talvora.city.sdk.oidc.models.error

import kotlin.jvm.JvmInline
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Error codes returned by OpenID Connect / OAuth 2.x authorization servers.
 *
 * Backed by a [String], so any value decodes, including codes not listed below.
 */
@Serializable(with = OpenIDConnectErrorCode.Serializer::class)
@JvmInline
value class OpenIDConnectErrorCode(
    val rawValue: String,
) {
    /**
     * Returns the raw code, so interpolation and logs show invalid_grant instead of the default
     * value-class form OpenIDConnectErrorCode(rawValue=invalid_grant).
     */
    override fun toString(): String = rawValue

    /**
     * The annotation on the class names this serializer, so every format that encodes or decodes
     * this type goes through it.
     */
    object Serializer : KSerializer<OpenIDConnectErrorCode> {
        /**
         * A primitive STRING descriptor makes formats treat the value as a plain string; in JSON,
         * for example, it appears as "access_denied" with no wrapping object.
         */
        override val descriptor: SerialDescriptor =
            PrimitiveSerialDescriptor("OpenIDConnectErrorCode", PrimitiveKind.STRING)

        /**
         * Accepts any string without checking it against the companion constants, so an unknown
         * code such as custom_error still decodes and simply equals none of them.
         */
        override fun deserialize(decoder: Decoder): OpenIDConnectErrorCode =
            OpenIDConnectErrorCode(decoder.decodeString())

        /**
         * Writes only rawValue, so encoding and then decoding yields an equal instance.
         */
        override fun serialize(
            encoder: Encoder,
            value: OpenIDConnectErrorCode,
        ) = encoder.encodeString(value.rawValue)
    }

    /**
     * Compare decoded codes against these constants with ==, as in code == invalidGrant.
     */
    companion object {
        val invalidRequest = OpenIDConnectErrorCode("invalid_request")
        val unauthorizedClient = OpenIDConnectErrorCode("unauthorized_client")
        val accessDenied = OpenIDConnectErrorCode("access_denied")
        val unsupportedResponseType = OpenIDConnectErrorCode("unsupported_response_type")
        val invalidScope = OpenIDConnectErrorCode("invalid_scope")
        val serverError = OpenIDConnectErrorCode("server_error")
        val temporarilyUnavailable = OpenIDConnectErrorCode("temporarily_unavailable")
        val invalidClient = OpenIDConnectErrorCode("invalid_client")
        val invalidGrant = OpenIDConnectErrorCode("invalid_grant")
        val unsupportedGrantType = OpenIDConnectErrorCode("unsupported_grant_type")
        val insufficientScope = OpenIDConnectErrorCode("insufficient_scope")
        val invalidToken = OpenIDConnectErrorCode("invalid_token")

        val interactionRequired = OpenIDConnectErrorCode("interaction_required")
        val loginRequired = OpenIDConnectErrorCode("login_required")
        val accountSelectionRequired = OpenIDConnectErrorCode("account_selection_required")
        val consentRequired = OpenIDConnectErrorCode("consent_required")
        val invalidRequestURI = OpenIDConnectErrorCode("invalid_request_uri")
        val invalidRequestObject = OpenIDConnectErrorCode("invalid_request_object")
        val requestNotSupported = OpenIDConnectErrorCode("request_not_supported")
        val requestURINotSupported = OpenIDConnectErrorCode("request_uri_not_supported")
        val registrationNotSupported = OpenIDConnectErrorCode("registration_not_supported")

        val authorizationPending = OpenIDConnectErrorCode("authorization_pending")
        val slowDown = OpenIDConnectErrorCode("slow_down")
        val expiredToken = OpenIDConnectErrorCode("expired_token")

        val invalidDPoPProof = OpenIDConnectErrorCode("invalid_dpop_proof")
        val useDPoPNonce = OpenIDConnectErrorCode("use_dpop_nonce")

        val invalidTarget = OpenIDConnectErrorCode("invalid_target")
        val insufficientUserAuthentication = OpenIDConnectErrorCode("insufficient_user_authentication")
        val invalidAuthorizationDetails = OpenIDConnectErrorCode("invalid_authorization_details")
    }
}
