/*
 * Names a token signing algorithm by its JOSE string and offers constants for the twelve common
 * RS, HS, ES and PS variants. It maps each of these to a SHA digest matching its bit size, and
 * its Serializer keeps the bare string.
 */
package talvora.city.sdk.oidc.models.token

import java.security.MessageDigest
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Represents the signing algorithm specified in an identity token's JSON Web Signature header.
 */
@JvmInline
@Serializable(with = IdentityTokenSigningAlgorithm.Serializer::class)
value class IdentityTokenSigningAlgorithm(val rawValue: String) {

    companion object {
        /**
         * Matching against these constants uses value-class equality, so any instance built from
         * the same exact, case-sensitive string compares equal.
         */
        val RS256 = IdentityTokenSigningAlgorithm("RS256")
        val HS256 = IdentityTokenSigningAlgorithm("HS256")
        val ES256 = IdentityTokenSigningAlgorithm("ES256")
        val PS256 = IdentityTokenSigningAlgorithm("PS256")
        val RS384 = IdentityTokenSigningAlgorithm("RS384")
        val HS384 = IdentityTokenSigningAlgorithm("HS384")
        val ES384 = IdentityTokenSigningAlgorithm("ES384")
        val PS384 = IdentityTokenSigningAlgorithm("PS384")
        val RS512 = IdentityTokenSigningAlgorithm("RS512")
        val HS512 = IdentityTokenSigningAlgorithm("HS512")
        val ES512 = IdentityTokenSigningAlgorithm("ES512")
        val PS512 = IdentityTokenSigningAlgorithm("PS512")
    }

    override fun toString(): String = rawValue

    /**
     * Unlisted or differently cased names, such as a lower-case rs256, yield null.
     */
    val hashFunction: MessageDigest?
        get() = when (this) {
            // Each access creates a new digest instance; for example, ES384 selects the SHA-384
            // branch.
            RS256, HS256, ES256, PS256 -> MessageDigest.getInstance("SHA-256")
            RS384, HS384, ES384, PS384 -> MessageDigest.getInstance("SHA-384")
            RS512, HS512, ES512, PS512 -> MessageDigest.getInstance("SHA-512")
            else -> null
        }

    object Serializer : KSerializer<IdentityTokenSigningAlgorithm> {
        override val descriptor = PrimitiveSerialDescriptor("IdentityTokenSigningAlgorithm", PrimitiveKind.STRING)

        override fun serialize(encoder: Encoder, value: IdentityTokenSigningAlgorithm) {
            encoder.encodeString(value.rawValue)
        }

        /**
         * Unknown names deserialize without error; they just have no hash function.
         */
        override fun deserialize(decoder: Decoder): IdentityTokenSigningAlgorithm = IdentityTokenSigningAlgorithm(decoder.decodeString())
    }
}
