/*
 * Wraps an access token string with no parsing or checks, and its Serializer makes it appear in
 * JSON as the bare string rather than an object.
 */
package talvora.city.sdk.oidc.models.token

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * An access token, serialized as its raw string value.
 */
@JvmInline
@Serializable(with = AccessToken.Serializer::class)
value class AccessToken(val rawValue: String) {

    /**
     * String templates and logs therefore print the token itself.
     */
    override fun toString(): String = rawValue

    object Serializer : KSerializer<AccessToken> {
        override val descriptor = PrimitiveSerialDescriptor("AccessToken", PrimitiveKind.STRING)

        override fun serialize(encoder: Encoder, value: AccessToken) {
            encoder.encodeString(value.rawValue)
        }

        /**
         * The decoded string is wrapped as is, without validation.
         */
        override fun deserialize(decoder: Decoder): AccessToken = AccessToken(decoder.decodeString())
    }
}
