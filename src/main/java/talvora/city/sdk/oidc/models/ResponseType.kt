/*
 * Wraps an OpenID Connect response type string in an inline value class and serializes it as that
 * bare string. Any raw value is allowed; the companion only names four common ones.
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
 * Indicates what the OpenID Connect should return on success from the authentication request.
 */
@Serializable(with = ResponseType.Serializer::class)
@JvmInline
value class ResponseType(val rawValue: String) {

    /**
     * These are ordinary instances, so a decoded ResponseType("code") equals code by its rawValue.
     */
    companion object {
        val none: ResponseType = ResponseType("none")
        val code: ResponseType = ResponseType("code")
        val identityToken: ResponseType = ResponseType("id_token")
        val token: ResponseType = ResponseType("token")
    }

    /**
     * Writes and reads the raw string directly, so a JSON field holds "id_token" instead of a
     * nested object.
     */
    object Serializer : KSerializer<ResponseType> {
        override val descriptor: SerialDescriptor =
            PrimitiveSerialDescriptor(serialName = "ResponseType", PrimitiveKind.STRING)

        override fun serialize(encoder: Encoder, value: ResponseType) {
            encoder.encodeString(value.rawValue)
        }

        override fun deserialize(decoder: Decoder): ResponseType {
            // No check against the named constants takes place, so combined values such as "code
            // id_token" decode unchanged.
            return ResponseType(decoder.decodeString())
        }
    }
}
