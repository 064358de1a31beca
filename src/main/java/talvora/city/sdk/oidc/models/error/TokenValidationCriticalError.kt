package talvora.city.sdk.oidc.models.error

/**
 * Critical errors during ID token validation.
 */
sealed class TokenValidationCriticalError(message: String) : Throwable(message) {
    /**
     * JWT signature verification failed.
     */
    data class SignatureInvalid(
        override val cause: Throwable,
    ) : TokenValidationCriticalError("JWT signature verification failed: ${cause.message}")

    /**
     * Issuer (iss claim) does not match the expected issuer.
     */
    object WrongIssuer : TokenValidationCriticalError("Wrong issuer")

    /**
     * Audience (aud claim) does not match the expected audience.
     */
    object WrongAudience : TokenValidationCriticalError("Wrong audience")

    /**
     * Nonce (nonce claim) does not match the expected value.
     */
    object NonceMismatch : TokenValidationCriticalError("Nonce mismatch")

    /**
     * Authentication Context Class Reference (acr claim) does not match.
     */
    object AuthenticationContextClassReferenceMismatch : TokenValidationCriticalError("Authentication context class reference mismatch")

    /**
     * Token structure is malformed.
     */
    object MalformedToken : TokenValidationCriticalError("Malformed token structure")

    /**
     * Cryptographic hash validation failed.
     */
    object HashMismatch : TokenValidationCriticalError("Hash mismatch")
}
