/*
 * Lists the token kinds a revocation request may hint at. Each carries the exact string that its
 * nested Serializer writes and reads in place of the enum constant name.
 */
package talvora.city.sdk.oidc.models.revocation

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(with = RevocationTokenType.Serializer::class)
enum class RevocationTokenType(val rawValue: String) {
    ACCESS_TOKEN("access_token"),
    REFRESH_TOKEN("refresh_token");

    object Serializer : KSerializer<RevocationTokenType> {
        override val descriptor: SerialDescriptor =
            PrimitiveSerialDescriptor("RevocationTokenType", PrimitiveKind.STRING)

        override fun serialize(encoder: Encoder, value: RevocationTokenType) {
            encoder.encodeString(value.rawValue)
        }

        /**
         * Decoding scans every constant for an exact, case-sensitive rawValue match. So
         * "refresh_token" yields REFRESH_TOKEN, while "REFRESH_TOKEN" or any unknown string throws
         * IllegalArgumentException.
         */
        override fun deserialize(decoder: Decoder): RevocationTokenType {
            val string = decoder.decodeString()
            return RevocationTokenType.values().firstOrNull {
                it.rawValue == string
            } ?: kotlin.run {
                throw IllegalArgumentException("Unknown raw value: $string")
            }
        }
    }
}
