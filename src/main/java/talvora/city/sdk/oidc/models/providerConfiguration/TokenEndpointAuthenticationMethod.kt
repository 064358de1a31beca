/*
 * Wraps a token-endpoint client authentication method name in a string-backed value class,
 * serialized to and from a plain string by its nested Serializer. Known methods are companion
 * constants. The companion's invoke operator lets callers build a value from any string with
 * constructor-like syntax, even though the constructor is private.
 */
package talvora.city.sdk.oidc.models.providerConfiguration

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(with = TokenEndpointAuthenticationMethod.Serializer::class)
@JvmInline
value class TokenEndpointAuthenticationMethod private constructor(val rawValue: String) {

    object Serializer : KSerializer<TokenEndpointAuthenticationMethod> {
        override val descriptor =
            PrimitiveSerialDescriptor("TokenEndpointAuthenticationMethod", PrimitiveKind.STRING)

        /**
         * Decoding does no validation, so an unknown method name passes through serialize
         * unchanged.
         */
        override fun deserialize(decoder: Decoder): TokenEndpointAuthenticationMethod {
            return TokenEndpointAuthenticationMethod(decoder.decodeString())
        }

        override fun serialize(
            encoder: Encoder,
            value: TokenEndpointAuthenticationMethod
        ) {
            encoder.encodeString(value.rawValue)
        }
    }
    companion object {
        val privateKeyJWT: TokenEndpointAuthenticationMethod =
            TokenEndpointAuthenticationMethod("private_key_jwt")
        val clientSecretBasic: TokenEndpointAuthenticationMethod =
            TokenEndpointAuthenticationMethod("client_secret_basic")
        val clientSecretPost: TokenEndpointAuthenticationMethod =
            TokenEndpointAuthenticationMethod("client_secret_post")
        val tlsClientAuthentication: TokenEndpointAuthenticationMethod =
            TokenEndpointAuthenticationMethod("tls_client_auth")
        val clientSecretJWT: TokenEndpointAuthenticationMethod =
            TokenEndpointAuthenticationMethod("client_secret_jwt")

        /**
         * Because the constructor is private, this is the public way to wrap an arbitrary string.
         * The result equals a constant only when the text matches exactly: "client_secret_basic"
         * equals clientSecretBasic, but "Client_Secret_Basic" does not.
         */
        operator fun invoke(rawValue: String): TokenEndpointAuthenticationMethod =
            TokenEndpointAuthenticationMethod(rawValue)
    }
}
