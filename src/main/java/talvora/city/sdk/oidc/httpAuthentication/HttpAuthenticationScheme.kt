/*
 * Wraps an authentication scheme name in a value class that kotlinx.serialization writes and reads
 * as a plain string. The companion offers common scheme names as ready-made instances, and
 * toString gives back the bare name.
 */
package talvora.city.sdk.oidc.httpAuthentication

import kotlin.jvm.JvmInline
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@JvmInline
@Serializable(with = HttpAuthenticationScheme.Serializer::class)
value class HttpAuthenticationScheme(val rawValue: String) {
    /**
     * Equality compares rawValue exactly, so these constants match only the same spelling and
     * case. A parsed "bearer" is not equal to Bearer.
     */
    companion object {
        val Basic = HttpAuthenticationScheme("Basic")
        val Bearer = HttpAuthenticationScheme("Bearer")
        val DPoP = HttpAuthenticationScheme("DPoP")
        val Digest = HttpAuthenticationScheme("Digest")
        val Negotiate = HttpAuthenticationScheme("Negotiate")
        val NTLM = HttpAuthenticationScheme("NTLM")
        val OAuth = HttpAuthenticationScheme("OAuth")
        val ScramSHA1 = HttpAuthenticationScheme("SCRAM-SHA-1")
        val ScramSHA256 = HttpAuthenticationScheme("SCRAM-SHA-256")
    }

    /**
     * Returns the bare name, for example SCRAM-SHA-256, with no wrapper text.
     */
    override fun toString(): String = rawValue

    /**
     * Decoding accepts any string, with no check against the token rules in
     * HttpAuthenticationParser.
     */
    object Serializer : KSerializer<HttpAuthenticationScheme> {
        override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("HttpAuthenticationScheme", PrimitiveKind.STRING)

        override fun deserialize(decoder: Decoder): HttpAuthenticationScheme {
            return HttpAuthenticationScheme(decoder.decodeString())
        }

        override fun serialize(encoder: Encoder, value: HttpAuthenticationScheme) {
            encoder.encodeString(value.rawValue)
        }
    }
}
