/*
 * Wraps an identity token's compact JWT string and decodes it on demand: jws parses the string,
 * signatureAlgorithm reads the header through jws, and claims decodes the payload through jws into
 * IdentityTokenClaims. Every failure surfaces as OpenIDConnectException. Nothing here verifies the
 * signature, and its Serializer stores the bare string.
 */
package talvora.city.sdk.oidc.models.token

import com.nimbusds.jose.JWSAlgorithm
import com.nimbusds.jose.JWSObject
import talvora.city.sdk.oidc.models.error.OpenIDConnectException
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json

/**
 * An identity token in JWT form, serialized as its raw string value.
 */
@JvmInline
@Serializable(with = IdentityToken.Serializer::class)
public value class IdentityToken(public val rawValue: String) {

    override fun toString(): String = rawValue

    /**
     * Returns the JSON Web Signature representation of the token.
     */
    val jws: JWSObject
        get() = try {
            // Parsing runs again on every access and nothing is cached, so callers reading several
            // parts parse several times.
            JWSObject.parse(rawValue)
        } catch (e: Exception) {
            throw OpenIDConnectException(
                message = "JWT Parsing Error",
                failureReason = "Failed to parse identity token",
                cause = e
            )
        }

    /**
     * Return the signing algorithm used by the token.
     */
    val signatureAlgorithm: JWSAlgorithm
        get() = try {
            // This exception is thrown inside the try, so the catch below rewraps it and callers
            // only ever see the Algorithm Retrieval Error title.
            jws.header.algorithm ?: throw OpenIDConnectException(
                message = "Missing Algorithm",
                failureReason = "JWT header does not contain signing algorithm"
            )
        } catch (e: Exception) {
            throw OpenIDConnectException(
                message = "Algorithm Retrieval Error",
                failureReason = "Failed to retrieve signing algorithm",
                cause = e
            )
        }

    /**
     * Be aware that the returned claims have only been decoded and not validated.
     *
     * @return The claims decoded from the JWT payload.
     */
    fun claims(): IdentityTokenClaims = try {
        val payloadJson = jws.payload.toString()
        // A new Json configuration is built on every call, and the target type IdentityTokenClaims
        // is inferred from the return type.
        Json {
            ignoreUnknownKeys = true // Ignore fields that aren't defined in the data class
            isLenient = true         // Allow minor mistakes in the JSON
        }.decodeFromString(payloadJson)
    } catch (e: Exception) {
        // Parse failures from jws and JSON decoding errors both end up under this one title.
        throw OpenIDConnectException(
            message = "Claims Decoding Error",
            failureReason = "Failed to decode claims",
            cause = e
        )
    }

    object Serializer : KSerializer<IdentityToken> {
        override val descriptor = PrimitiveSerialDescriptor("IdentityToken", PrimitiveKind.STRING)

        override fun serialize(encoder: Encoder, value: IdentityToken) {
            encoder.encodeString(value.rawValue)
        }

        /**
         * Only the raw string is stored; parsing waits until jws or claims is used.
         */
        override fun deserialize(decoder: Decoder): IdentityToken = IdentityToken(decoder.decodeString())
    }
}
