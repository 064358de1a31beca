/*
 * Hands nonce creation to an injected function and returns its Result unchanged.
 */
package talvora.city.sdk.oidc.models.authorization

import talvora.city.sdk.oidc.models.secureRadomBytes.SecureRandomBytes

class AuthorizationNonceBuilder(
    private val builder: () -> Result<SecureRandomBytes>
) {
    fun build(): Result<SecureRandomBytes> {
        return builder()
    }
}
