/*
 * Configurable sizes; nonce and codeVerifier follow a passed default unless set.
 */
package talvora.city.sdk.oidc.models.secureRadomBytes

data class SecureRandomBytesLength(
    val default: Int = 32,
    val state: Int = 16,
    val nonce: Int = default,
    val codeVerifier: Int = default
)
