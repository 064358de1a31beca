/*
 * Wraps an authentication method code in an inline value class so it is serialized as a bare
 * string. The companion exposes known codes as named constants. Because a value class compares by
 * its rawValue, a decoded code is equal to the matching constant. The nested Serializer moves the
 * raw text in and out without checking it, and toString returns that same text.
 */
package talvora.city.sdk.oidc.models.authentication

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@JvmInline
@Serializable(with = AuthenticationMethodReference.Serializer::class)
public value class AuthenticationMethodReference(public val rawValue: String) {
    /**
     * Each constant holds the short code shown in its constructor. The property name is the
     * readable label and never appears on the wire.
     */
    public companion object {
        public val face: AuthenticationMethodReference = AuthenticationMethodReference("face")

        public val fingerprint: AuthenticationMethodReference = AuthenticationMethodReference("fpt")

        public val geo: AuthenticationMethodReference = AuthenticationMethodReference("geo")

        public val hardwareKey: AuthenticationMethodReference = AuthenticationMethodReference("hwk")

        public val iris: AuthenticationMethodReference = AuthenticationMethodReference("iris")

        public val knowledgeBased: AuthenticationMethodReference = AuthenticationMethodReference("kba")

        public val multiChannel: AuthenticationMethodReference = AuthenticationMethodReference("mca")

        public val multiFactor: AuthenticationMethodReference = AuthenticationMethodReference("mfa")

        public val otp: AuthenticationMethodReference = AuthenticationMethodReference("otp")

        public val pin: AuthenticationMethodReference = AuthenticationMethodReference("pin")

        public val password: AuthenticationMethodReference = AuthenticationMethodReference("pwd")

        public val riskBased: AuthenticationMethodReference = AuthenticationMethodReference("rba")

        public val retina: AuthenticationMethodReference = AuthenticationMethodReference("retina")

        public val smartCard: AuthenticationMethodReference = AuthenticationMethodReference("sc")

        public val sms: AuthenticationMethodReference = AuthenticationMethodReference("sms")

        public val softwareKey: AuthenticationMethodReference = AuthenticationMethodReference("swk")

        public val telephone: AuthenticationMethodReference = AuthenticationMethodReference("tel")

        public val userPresence: AuthenticationMethodReference = AuthenticationMethodReference("user")

        public val voiceBiometric: AuthenticationMethodReference = AuthenticationMethodReference("vbm")

        public val windowsIntegrated: AuthenticationMethodReference = AuthenticationMethodReference("wia")

        /**
         * passkey below is a getter returning this instance. It therefore shares the code "fido":
         * it compares equal to fido and encodes as "fido". Decoding never yields a separate
         * passkey value.
         */
        public val fido: AuthenticationMethodReference = AuthenticationMethodReference("fido")

        /**
         * Alias for [fido].
         */
        public val passkey: AuthenticationMethodReference
            get() = fido

        public val certificate: AuthenticationMethodReference = AuthenticationMethodReference("cert")

        public val email: AuthenticationMethodReference = AuthenticationMethodReference("email")

        public val push: AuthenticationMethodReference = AuthenticationMethodReference("push")
    }

    /**
     * The STRING primitive descriptor makes the value appear as plain text rather than as an
     * object with a rawValue field. Any decoded string is accepted, so an unlisted code becomes a
     * new instance that matches none of the constants.
     */
    public object Serializer : KSerializer<AuthenticationMethodReference> {
        override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(
            serialName = "AuthenticationMethodReference",
            kind = PrimitiveKind.STRING
        )

        override fun serialize(encoder: Encoder, value: AuthenticationMethodReference) {
            encoder.encodeString(value.rawValue)
        }

        override fun deserialize(decoder: Decoder): AuthenticationMethodReference {
            return AuthenticationMethodReference(decoder.decodeString())
        }
    }

    /**
     * Returning the bare code lets string templates and joins produce the wire form directly.
     */
    override fun toString(): String {
        return rawValue
    }
}
