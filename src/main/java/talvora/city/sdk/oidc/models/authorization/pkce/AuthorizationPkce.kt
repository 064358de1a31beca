/*
 * Creates a PKCE verifier and challenge pair from one set of random bytes made at construction.
 * The verifier is the base64url string of those bytes, and the challenge is derived from that
 * string on each read according to method, so it always matches the verifier.
 */
package talvora.city.sdk.oidc.models.authorization.pkce

import talvora.city.sdk.oidc.models.secureRadomBytes.SecureRandomBytes
import java.security.MessageDigest
import java.util.Base64

/// A PKCE code challenge.
data class AuthorizationPkce internal constructor(
    // Length of the random string used to generate code verifier and code challenge.
    val secureRandomBytesLength: Int = SecureRandomBytes.Length.codeVerifier,
    // Method to be used to get code challenge.
    val method: AuthorizationPkceMethod = AuthorizationPkceMethod.sha256
) {
    // Random string used to generate code verifier and code challenge.
    val secureRandomBytes: SecureRandomBytes
    // Code verifier
    val codeVerifier: String
    // Code challenge
    /// Returns either base64 url encoded random string (plain) or hashed and base64 url encoded random string (SHA256).
    val codeChallenge: String
        get() = when (method) {
            AuthorizationPkceMethod.plain -> secureRandomBytes.base64URLEncodedString

            // Hashes the encoded verifier string, not the raw random bytes; the 32-byte digest
            // encodes to 43 characters without padding.
            AuthorizationPkceMethod.sha256 -> base64UrlEncode(
                MessageDigest.getInstance("SHA-256").digest(
                    secureRandomBytes.base64URLEncodedString.toByteArray()
                )
            )

            else -> secureRandomBytes.base64URLEncodedString
        }

    init {
        // Must run before the verifier line, which reads the bytes generated here.
        secureRandomBytes = SecureRandomBytes(secureRandomBytesLength)
        codeVerifier = secureRandomBytes.base64URLEncodedString
    }

    private fun base64UrlEncode(data: ByteArray): String {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(data)
    }
}
