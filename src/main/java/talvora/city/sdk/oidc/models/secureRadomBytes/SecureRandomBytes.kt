/*
 * Draws a fixed number of SecureRandom bytes once at construction and keeps them alongside their
 * unpadded Base64url text; the nested Length object gives the usual sizes for state, nonce and
 * code verifier.
 */
package talvora.city.sdk.oidc.models.secureRadomBytes

import talvora.city.sdk.oidc.models.error.OpenIDConnectException
import java.security.SecureRandom
import java.util.Base64

data class SecureRandomBytes(val length: Int) {
    val bytes: ByteArray
    val base64URLEncodedString: String

    init {
        val secureRandom = SecureRandom()
        val bytes = ByteArray(length)
        try {
            secureRandom.nextBytes(bytes)
        } catch (e: Exception) {
            throw OpenIDConnectException(
                message = "Secure random bytes generation failed",
                failureReason = "Failed to generate secure random bytes: ${e.message}",
                cause = e
            )
        }
        this.bytes = bytes
        // Unpadded URL alphabet: 32 bytes give 43 characters, 16 give 22.
        this.base64URLEncodedString =
            Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)
    }

    object Length {
        val default = 32
        val state = 16
        val nonce = default
        val codeVerifier = default
    }
}
