/*
 * Wraps the OIDC display value as an inline class backed by a string, with a serializer that reads
 * and writes the bare string rather than an object.
 */
package talvora.city.sdk.oidc.models.authorization

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@JvmInline
@Serializable(with = AuthorizationDisplayType.Serializer::class)
value class AuthorizationDisplayType(val rawValue: String) {
    /**
     * These are predefined values, but any other string is accepted too because the constructor
     * does no checking.
     */
    companion object {
        val touch = AuthorizationDisplayType("touch")

        val page = AuthorizationDisplayType("page")
    }

    object Serializer : KSerializer<AuthorizationDisplayType> {
        override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("AuthorizationDisplayType", PrimitiveKind.STRING)

        /**
         * For example, the JSON string "touch" decodes to a value equal to touch, and encoding it
         * writes "touch" back.
         */
        override fun deserialize(decoder: Decoder): AuthorizationDisplayType {
            return AuthorizationDisplayType(
                rawValue = decoder.decodeString()
            )
        }

        override fun serialize(encoder: Encoder, value: AuthorizationDisplayType) {
            encoder.encodeString(value.rawValue)
        }
    }
}
