/*
 * Wraps an OAuth token type string in an inline value class that serializes as a bare string
 * through its nested Serializer. The companion object holds the two known values.
 */
package talvora.city.sdk.oidc.models.token

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlin.jvm.JvmInline

/**
 * Represents the type of OAuth 2.0 access token.
 *
 * Supports Bearer tokens and _DPoP_ (Demonstrating Proof of Possession).
 *
 * @property rawValue The string representation of the token type.
 */
@JvmInline
@Serializable(with = TokenType.Serializer::class)
value class TokenType(val rawValue: String) {

    /**
     * Returns the raw text, so string templates print "Bearer" rather than a wrapper form.
     */
    override fun toString(): String = rawValue

    companion object {
        val Bearer = TokenType("Bearer")
        val DPoP = TokenType("DPoP")

        val allCases = listOf(
            Bearer,
            DPoP
        )
    }

    /**
     * Custom serializer for TokenType.
     */
    object Serializer : KSerializer<TokenType> {
        override val descriptor: SerialDescriptor =
            PrimitiveSerialDescriptor("TokenType", PrimitiveKind.STRING)

        override fun deserialize(decoder: Decoder): TokenType {
            // Any string is accepted without validation or case folding. For example, "bearer"
            // decodes to a value that is not equal to Bearer, because equality compares rawValue.
            return TokenType(decoder.decodeString())
        }

        override fun serialize(encoder: Encoder, value: TokenType) {
            // Writes only rawValue, so a round trip keeps the exact original text.
            encoder.encodeString(value.rawValue)
        }
    }
}
