/*
 * Wraps a PKCE challenge method name as a string value class, with the two standard names as
 * constants. A custom serializer writes and reads it as a bare string, so JSON holds for example
 * "S256" rather than a nested object.
 */
package talvora.city.sdk.oidc.models.authorization.pkce

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(with = AuthorizationPkceMethod.Serializer::class)
@JvmInline
value class AuthorizationPkceMethod(
    val rawValue: String
) {

    companion object {
        val plain: AuthorizationPkceMethod = AuthorizationPkceMethod("plain")
        val sha256: AuthorizationPkceMethod = AuthorizationPkceMethod("S256")
    }

    object Serializer : KSerializer<AuthorizationPkceMethod> {
        override val descriptor: SerialDescriptor =
            PrimitiveSerialDescriptor("PkceCodeVerifierMethod", PrimitiveKind.STRING)

        override fun deserialize(decoder: Decoder): AuthorizationPkceMethod {
            // Any string is accepted here; a name other than the two constants is kept as it is.
            return AuthorizationPkceMethod(decoder.decodeString())
        }

        override fun serialize(encoder: Encoder, value: AuthorizationPkceMethod) {
            encoder.encodeString(value.rawValue)
        }
    }
}
