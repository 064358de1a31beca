/*
 * Wraps a JWS signing-algorithm name from a provider configuration in a string-backed value class,
 * serialized as a plain string by its nested Serializer. The constructor is private, so other code
 * gets instances only from the companion's constants or by decoding. The serializer passes decoded
 * text straight through without checking it against those constants.
 */
package talvora.city.sdk.oidc.models.providerConfiguration

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * The custom serializer makes the value appear as a bare string such as "RS256", not as an object
 * with a rawValue field.
 */
@Serializable(with = ProviderConfigurationSigningAlgorithm.Serializer::class)
@JvmInline
value class ProviderConfigurationSigningAlgorithm(val rawValue: String) {
    init {
        // The upper-cased result is discarded; the raw value is kept as given.
        rawValue.uppercase()
    }

    object Serializer : KSerializer<ProviderConfigurationSigningAlgorithm> {
        override val descriptor = PrimitiveSerialDescriptor(
            "SigningAlgorithm",
            PrimitiveKind.STRING
        )

        /**
         * Any decoded string is accepted, so an algorithm outside the constants still decodes. It
         * equals a constant only when rawValue matches exactly, with case counting.
         */
        override fun deserialize(decoder: Decoder): ProviderConfigurationSigningAlgorithm {
            return ProviderConfigurationSigningAlgorithm(decoder.decodeString())
        }

        override fun serialize(encoder: Encoder, value: ProviderConfigurationSigningAlgorithm) {
            encoder.encodeString(value.rawValue)
        }
    }

    /**
     * Each constant's rawValue is the exact text that serialize writes, e.g. es256 encodes as
     * "ES256".
     */
    companion object {
        val hs256 = ProviderConfigurationSigningAlgorithm("HS256")
        val hs384 = ProviderConfigurationSigningAlgorithm("HS384")
        val hs512 = ProviderConfigurationSigningAlgorithm("HS512")
        val rs256 = ProviderConfigurationSigningAlgorithm("RS256")
        val rs384 = ProviderConfigurationSigningAlgorithm("RS384")
        val rs512 = ProviderConfigurationSigningAlgorithm("RS512")
        val ps256 = ProviderConfigurationSigningAlgorithm("PS256")
        val ps384 = ProviderConfigurationSigningAlgorithm("PS384")
        val ps512 = ProviderConfigurationSigningAlgorithm("PS512")
        val es256 = ProviderConfigurationSigningAlgorithm("ES256")
        val es384 = ProviderConfigurationSigningAlgorithm("ES384")
        val es512 = ProviderConfigurationSigningAlgorithm("ES512")
    }
}
