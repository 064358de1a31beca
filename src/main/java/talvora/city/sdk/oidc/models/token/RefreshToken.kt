/*
 * Wraps a refresh token string in an inline value class that is serialized as a bare string, not
 * an object, through the nested serializer named in the annotation. toString returns the raw token
 * value itself.
 */
package talvora.city.sdk.oidc.models.token

import kotlin.jvm.JvmInline
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(with = RefreshToken.Serializer::class)
@JvmInline
value class RefreshToken(val rawValue: String) {
    override fun toString(): String = rawValue

    internal object Serializer : KSerializer<RefreshToken> {
        override val descriptor: SerialDescriptor =
            PrimitiveSerialDescriptor("RefreshToken", PrimitiveKind.STRING)

        /**
         * Reads a plain string and wraps it, while serialize writes rawValue back unchanged, so a
         * round trip keeps the exact text.
         */
        override fun deserialize(decoder: Decoder): RefreshToken =
            RefreshToken(decoder.decodeString())

        override fun serialize(
            encoder: Encoder,
            value: RefreshToken
        ) = encoder.encodeString(value.rawValue)
    }
}
