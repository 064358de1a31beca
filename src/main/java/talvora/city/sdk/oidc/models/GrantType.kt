/*
 * Wraps an OAuth grant type string in an inline value class so it is typed without boxing in most
 * uses. It keeps named constants for the common grants and still accepts any other raw string. A
 * custom serializer encodes it as the bare string rather than as an object with a rawValue field.
 */
package talvora.city.sdk.oidc.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * The grant type.
 */
@Serializable(with = GrantType.GrantTypeSerializer::class)
@JvmInline
value class GrantType(val rawValue: String) {
    /**
     * The constants are plain instances, so a GrantType built from the same raw string is equal to
     * them, since value class equality compares rawValue.
     */
    companion object {
        /**
         * GrantType ``authorization_code``
         */
        val authorizationCode: GrantType = GrantType("authorization_code")

        /**
         * GrantType ``implicit``
         */
        val implicit: GrantType = GrantType("implicit")

        /**
         * GrantType ``refresh_token``
         */
        val refreshToken: GrantType = GrantType("refresh_token")

        /**
         * GrantType ``password``
         */
        val password: GrantType = GrantType("password")

        /**
         * GrantType `` client_credentials ``.
         */
        val clientCredentials: GrantType = GrantType("client_credentials")

        /**
         * GrantType `` urn:ietf:params:oauth:grant-type:device_code ``.
         */
        val deviceCode: GrantType = GrantType("urn:ietf:params:oauth:grant-type:device_code")

        /**
         * GrantType `` urn:openid:params:grant-type:ciba ``.
         */
        val clientInitiatedBackchannelAuthentication: GrantType = GrantType("urn:openid:params:grant-type:ciba")

        /**
         * Creates a grant type from its raw value
         */
        operator fun invoke(rawValue: String): GrantType = GrantType(rawValue)
    }

    /**
     * Maps GrantType to and from a JSON string, so "refresh_token" in a payload becomes
     * GrantType.refreshToken's value and back.
     */
    object GrantTypeSerializer : KSerializer<GrantType> {
        /**
         * Declared as a primitive STRING so formats treat the value like a plain string field.
         */
        override val descriptor: SerialDescriptor =
            PrimitiveSerialDescriptor("GrantType", PrimitiveKind.STRING)

        override fun serialize(encoder: Encoder, value: GrantType) {
            encoder.encodeString(value.rawValue)
        }

        /**
         * Any string is accepted, unknown grant types included; nothing is checked against the
         * constants.
         */
        override fun deserialize(decoder: Decoder): GrantType {
            return GrantType(decoder.decodeString())
        }
    }
}
