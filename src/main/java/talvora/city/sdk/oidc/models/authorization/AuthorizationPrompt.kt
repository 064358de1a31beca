/*
 * Wraps an OIDC prompt value as an inline string type, with named constants for the standard
 * values. A serializer reads and writes the bare string. Any other string is accepted as it is, so
 * callers can send values the constants do not cover.
 */
package talvora.city.sdk.oidc.models.authorization

import kotlin.jvm.JvmInline
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@JvmInline
@Serializable(with = AuthorizationPrompt.Serializer::class)
value class AuthorizationPrompt(val rawValue: String) {

    override fun toString() = rawValue

    companion object {
        val none = AuthorizationPrompt("none")
        /**
         * The Kotlin name differs from the wire value: this sends login, which asks for a fresh
         * sign-in.
         */
        val reauthenticate = AuthorizationPrompt("login")
        val consent = AuthorizationPrompt("consent")
        val selectAccount = AuthorizationPrompt("select_account")

        operator fun invoke(rawValue: String) = AuthorizationPrompt(rawValue)
    }

    object Serializer : KSerializer<AuthorizationPrompt> {

        override val descriptor = PrimitiveSerialDescriptor("AuthorizationPrompt", PrimitiveKind.STRING)
        /**
         * Decoded strings are not checked, so an unknown prompt value becomes an instance instead
         * of causing an error.
         */
        override fun deserialize(decoder: Decoder) = AuthorizationPrompt(decoder.decodeString())
        override fun serialize(encoder: Encoder, value: AuthorizationPrompt) {
            encoder.encodeString(value.rawValue)
        }
    }
}
