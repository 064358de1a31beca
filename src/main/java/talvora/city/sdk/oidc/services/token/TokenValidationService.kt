/*
 * Validates a token response in a fixed order and returns the first failure as a Result. Cheap
 * local checks on the token type and expiry run first. The provider configuration is then loaded
 * through openIDConnect, and its JWKS is fetched over the shared HTTP client on every call to
 * verify the identity token's signature. After that, each identity-token claim is checked against
 * the provider, the client identifier, the clock and, when an authorization code is given, the
 * parameters it carries. Every check returns Result<Unit>, and validateToken unwraps each one with
 * getOrThrow inside runCatching, so a failure stops the remaining checks and becomes the returned
 * failure.
 */
package talvora.city.sdk.oidc.services.token

import com.nimbusds.jose.JWSAlgorithm
import com.nimbusds.jose.JWSObject
import com.nimbusds.jose.JWSVerifier
import com.nimbusds.jose.crypto.ECDSAVerifier
import com.nimbusds.jose.crypto.RSASSAVerifier
import com.nimbusds.jose.jwk.ECKey
import com.nimbusds.jose.jwk.JWKSet
import com.nimbusds.jose.jwk.RSAKey
import com.nimbusds.jose.proc.BadJOSEException
import talvora.city.sdk.oidc.OpenIDConnect
import talvora.city.sdk.oidc.extensions.awaitResponse
import talvora.city.sdk.oidc.models.authorization.AuthorizationCode
import talvora.city.sdk.oidc.models.error.OpenIDConnectException
import talvora.city.sdk.oidc.models.error.TokenValidationCriticalError
import talvora.city.sdk.oidc.models.providerConfiguration.ProviderConfiguration
import talvora.city.sdk.oidc.models.providerConfiguration.ProviderConfigurationSigningAlgorithm
import talvora.city.sdk.oidc.models.token.Token
import talvora.city.sdk.oidc.models.token.TokenType
import java.security.MessageDigest
import java.time.ZonedDateTime
import java.util.Base64
import kotlin.text.Charsets
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import okhttp3.Request

/**
 * Its only state is the openIDConnect reference, which supplies the provider configuration, the
 * client identifier and the HTTP client; nothing from one validation is kept for the next.
 */
internal class TokenValidationService(private val openIDConnect: OpenIDConnect) {
    /**
     * Performs a full validation of a [token], including all identity token claims.
     *
     * @param token The [token] to validate.
     * @param authorizationCode An optional authorization context to further validate max_age, acr, nonce and hash claims.
     * @param currentDateTime The current [ZonedDateTime], used for expiration checks.
     * @param clockSkewTolerance A [clockSkewTolerance] interval to accommodate clock differences.
     *
     * @return A [Result] indicating successful validation or an exception describing the failure.
     */
    suspend fun validateToken(
        token: Token,
        authorizationCode: AuthorizationCode? = null,
        currentDateTime: ZonedDateTime = ZonedDateTime.now(),
        clockSkewTolerance: Duration = 1.minutes,
    ): Result<Unit> =
        runCatching {
            // basic validations
            validateTokenType(token).getOrThrow()
            // These two checks need no network access, so a wrong type or an expired token fails
            // before the provider configuration or the JWKS is requested.
            validateTokenExpiration(token, currentDateTime).getOrThrow()

            // identity token validations
            val providerConfiguration = openIDConnect.providerConfiguration.get().getOrThrow()
            // The signature is verified before any claim is trusted. If loading the provider
            // configuration fails, getOrThrow throws and that error becomes the returned failure
            // without any identity-token check running.
            validateIdentityTokenSignature(token.identityToken.rawValue, providerConfiguration).getOrThrow()
            validateIdentityTokenIssuerClaim(token, providerConfiguration).getOrThrow()
            validateIdentityTokenSignatureAlgorithm(token, providerConfiguration).getOrThrow()
            // All three time checks share currentDateTime and clockSkewTolerance, so a caller
            // passing a fixed instant gets repeatable results.
            validateIdentityTokenExpirationClaim(token, currentDateTime, clockSkewTolerance).getOrThrow()
            validateIdentityTokenIssuedAtClaim(token, currentDateTime, clockSkewTolerance).getOrThrow()
            validateIdentityTokenNotBeforeClaim(token, currentDateTime, clockSkewTolerance).getOrThrow()
            validateIdentityTokenSubjectClaim(token).getOrThrow()
            validateIdentityTokenAudienceClaim(token).getOrThrow()
            // From here on, the checks read authorizationCode. When it is null, each of them
            // returns success at once, and only the claims checked above constrain the token.
            validateIdentityTokenAuthenticationTimeClaim(token, authorizationCode, currentDateTime, clockSkewTolerance).getOrThrow()
            validateIdentityTokenAuthenticationContextClassReferenceClaim(token, authorizationCode).getOrThrow()
            validateIdentityTokenNonceClaim(token, authorizationCode).getOrThrow()
            validateIdentityTokenAuthorizationStateHashClaim(token, authorizationCode).getOrThrow()
            validateIdentityTokenAuthorizationCodeHashClaim(token, authorizationCode).getOrThrow()
            // The at_hash check does not depend on authorizationCode; it runs whenever the
            // identity token carries the claim.
            validateIdentityTokenAccessTokenHashClaim(token).getOrThrow()
        }

    /**
     * Validates that the type of the token is supported.
     *
     * @param token The [token] to check.
     * @return A [Result] indicating success or a [OpenIDConnectException] on failure.
     */
    private fun validateTokenType(token: Token): Result<Unit> {
        // Only values listed in TokenType.allCases pass. Any other type is reported as
        // MalformedToken, because the rest of the pipeline assumes a known type.
        if (!TokenType.allCases.contains(token.type)) {
            return Result.failure(
                OpenIDConnectException(
                    message = "Unsupported Token Type",
                    failureReason = "The token type '${token.type.rawValue}' is not supported.",
                    cause = TokenValidationCriticalError.MalformedToken,
                ),
            )
        }

        return Result.success(Unit)
    }

    /**
     * Validates that the [token] is not expired.
     *
     * @param token The [token] whose expiration is checked.
     * @param currentDate The current date [ZonedDateTime] for comparison.
     * @return A [Result] indicating success or a [OpenIDConnectException] on failure.
     */
    private fun validateTokenExpiration(
        token: Token,
        currentDate: ZonedDateTime,
    ): Result<Unit> {
        // Only an explicit true from isExpired fails; any other result counts as not expired.
        // Unlike the type check, this failure carries no validationCriticalError.
        if (token.isExpired(currentDate) == true) {
            return Result.failure(
                OpenIDConnectException(
                    message = "Expired Token",
                    failureReason = "The token is expired",
                ),
            )
        }

        return Result.success(Unit)
    }

    /**
     * Verifies the [identityToken] JWS signature using JWKS retrieved from the [providerConfiguration].
     *
     * @param identityToken The [identityToken] JWS string.
     * @param providerConfiguration The [ProviderConfiguration] containing the JWKS URL.
     *
     * @return A [Result] indicating success or a [OpenIDConnectException] on failure.
     */
    private suspend fun validateIdentityTokenSignature(
        identityToken: String,
        providerConfiguration: ProviderConfiguration,
    ): Result<Unit> {
        // Every failure inside this block ends in the single catch below and is reported as
        // SignatureInvalid with the original cause attached. That covers a malformed JWS, a
        // network error from the JWKS fetch, an unparsable key set, an unknown kid, an unsupported
        // key type and a false verification.
        try {
            // parse the JWS to get the key ID and algorithm
            val jws = JWSObject.parse(identityToken)
            // JWSObject.parse throws on a string that is not a compact JWS. A header without kid
            // is rejected because the key is chosen by identifier alone, with no fallback to
            // trying every key.
            val keyId = jws.header.keyID ?: throw IllegalArgumentException("Missing key identifier (kid) in JWT header")

            // fetch the JWKS from the provider
            val jwksJson = fetchJwksJson(providerConfiguration.jwksUrl.toString())

            // parse the JWKS and find the matching key
            val jwkSet = JWKSet.parse(jwksJson)
            // The first key whose keyID equals the header kid is used. The key's type alone
            // decides the verifier: RSA and EC keys get matching public-key verifiers, and any
            // other type, such as a symmetric key, is rejected.
            val jwk =
                jwkSet.keys.find { it.keyID == keyId }
                    ?: throw IllegalArgumentException("No matching JWK found for kid: $keyId")

            // create the appropriate verifier based on key type
            val verifier: JWSVerifier =
                when (jwk) {
                    is RSAKey -> RSASSAVerifier(jwk.toRSAPublicKey())
                    is ECKey -> ECDSAVerifier(jwk.toECPublicKey())
                    else -> throw IllegalArgumentException(
                        "Unsupported key type: ${jwk.keyType} - Symmetric keys not supported for signature verification",
                    )
                }

            // ensure the header declares a signature algorithm
            if (jws.header.algorithm == null) {
                // This check runs after the key lookup, so a token with an unknown kid reports
                // that problem even when its algorithm is also missing.
                throw IllegalArgumentException("Missing signature algorithm in JWT header")
            }

            // verify the signature
            val isValid = jws.verify(verifier)
            // verify returns false for a mismatching signature rather than throwing. The false
            // case is therefore turned into an exception so that it reaches the same catch and
            // wrapping as every other failure.
            if (!isValid) {
                throw BadJOSEException("JWT signature verification failed")
            }

            return Result.success(Unit)
        } catch (error: Throwable) {
            // Catching Throwable means even non-Exception errors come back as a failed Result
            // instead of escaping this method.
            return Result.failure(
                OpenIDConnectException(
                    message = "JWT Verification Failed",
                    failureReason = "The identity token signature could not be verified with the JWKS",
                    cause = TokenValidationCriticalError.SignatureInvalid(error),
                ),
            )
        }
    }

    /**
     * Checks that the [token] issuer claim matches the expected issuer.
     *
     * @param token The [token] containing the identity token.
     * @param providerConfiguration The expected issuer configuration.
     * @return A [Result] indicating success or a [OpenIDConnectException] on failure.
     */
    private fun validateIdentityTokenIssuerClaim(
        token: Token,
        providerConfiguration: ProviderConfiguration,
    ): Result<Unit> {
        try {
            // The issuers are compared as exact strings. A value that differs from the configured
            // issuer only by a trailing slash or by letter case therefore counts as a mismatch.
            val expectedIssuer = providerConfiguration.issuer.toString()
            val actualIssuer = token.identityToken.claims().issuer

            if (expectedIssuer != actualIssuer) {
                return Result.failure(
                    OpenIDConnectException(
                        message = "Invalid Identity Token Claims",
                        failureReason = "Issuer mismatch. Expected '$expectedIssuer', but got '$actualIssuer'.",
                        cause = TokenValidationCriticalError.WrongIssuer,
                    ),
                )
            }

            return Result.success(Unit)
        } catch (e: Exception) {
            // An exception thrown while reading the issuer or the claims is passed on unchanged,
            // without an OpenIDConnectException wrapper or a validationCriticalError.
            return Result.failure(e)
        }
    }

    /**
     * Validates the signature algorithm of the [token] identity token.
     *
     * @param token The [token] containing the identity token.
     * @param providerConfiguration The [providerConfiguration] defining supported algorithms.
     * @return A [Result] indicating success or a [OpenIDConnectException] on failure.
     */
    private fun validateIdentityTokenSignatureAlgorithm(
        token: Token,
        providerConfiguration: ProviderConfiguration,
    ): Result<Unit> {
        try {
            val tokenSigningAlgorithm = token.identityToken.signatureAlgorithm
            val supportedAlgorithms = providerConfiguration.identityTokenSigningAlgorithmsSupported
            // The header's algorithm name is wrapped in ProviderConfigurationSigningAlgorithm so
            // that it can be looked up in the provider's advertised list by that type's equality.
            val tokenAlgorithm = ProviderConfigurationSigningAlgorithm(token.identityToken.signatureAlgorithm.name)

            // When the provider advertises no list at all, the expression evaluates to null, and
            // null != true, so every token fails.
            if (supportedAlgorithms?.contains(tokenAlgorithm) != true) {
                return Result.failure(
                    OpenIDConnectException(
                        message = "Unexpected ID Token algorithm",
                        failureReason = "Received unsupported signing algorithm: $tokenAlgorithm",
                    ),
                )
            }

            // Disallows HMAC algorithms (HS256, HS384, HS512) for ID Token signatures.
            if (tokenSigningAlgorithm == JWSAlgorithm.HS256 || tokenSigningAlgorithm == JWSAlgorithm.HS384 || tokenSigningAlgorithm == JWSAlgorithm.HS512) {
                // This rejection applies even when the provider lists the HMAC algorithm, so
                // passing the supported-list check above is required but not enough.
                return Result.failure(
                    OpenIDConnectException(
                        message = "Disallowed ID Token algorithm",
                        failureReason = "HMAC-based ID Token signatures are not accepted for this client",
                    ),
                )
            }
        } catch (error: Throwable) {
            // Any exception, for example from reading the algorithm or building the lookup value,
            // is returned unchanged rather than wrapped.
            return Result.failure(error)
        }

        return Result.success(Unit)
    }

    /**
     * Validates that the identity token is not expired based on its expiration time.
     *
     * @param token The [token] containing the identity token.
     * @param currentDate The current date used for comparison.
     * @param clockSkewTolerance The tolerance interval to account for clock differences.
     * @return A [Result] indicating success or a [OpenIDConnectException] on failure.
     */
    private fun validateIdentityTokenExpirationClaim(
        token: Token,
        currentDate: ZonedDateTime,
        clockSkewTolerance: Duration,
    ): Result<Unit> {
        val expirationDate = token.identityToken.claims().expiration
        // The tolerance extends the expiry forward. With exp 12:00:00 and 60 s of tolerance,
        // 12:01:00 still passes (the comparison is strict) and 12:01:01 fails. inWholeSeconds
        // truncates, so a tolerance of 1.5 s acts as 1 s.
        if (expirationDate.plusSeconds(clockSkewTolerance.inWholeSeconds) < currentDate) {
            return Result.failure(
                OpenIDConnectException(
                    message = "Expired Identity Token",
                    failureReason = "The identity token is expired",
                ),
            )
        }

        return Result.success(Unit)
    }

    /**
     * Validates that the identity token was not issued in the future.
     *
     * @param token The token containing the identity token.
     * @param currentDate The current reference date.
     * @param clockSkewTolerance The tolerance interval for clock differences.
     * @return A [Result] indicating success or a [OpenIDConnectException] on failure.
     */
    private fun validateIdentityTokenIssuedAtClaim(
        token: Token,
        currentDate: ZonedDateTime,
        clockSkewTolerance: Duration,
    ): Result<Unit> {
        // An absent iat claim is accepted without any check.
        val issueAt = token.identityToken.claims().issuedAt ?: return Result.success(Unit)

        // The tolerance extends the current time forward. At now 12:00:00 with 60 s of tolerance,
        // an iat of 12:00:30 passes and an iat of 12:01:30 fails.
        if (issueAt > currentDate.plusSeconds(clockSkewTolerance.inWholeSeconds)) {
            return Result.failure(
                OpenIDConnectException(
                    message = "Token Issued In Future",
                    failureReason = "Token was issued at $issueAt, which is in the future",
                ),
            )
        }

        return Result.success(Unit)
    }

    /**
     * Validates that the token is not used before its `nbf` (not before) time.
     *
     * @param token The [token] containing the identity token.
     * @param currentDate The current reference date.
     * @param clockSkewTolerance The tolerance interval for clock differences.
     * @return A [Result] indicating success or a [OpenIDConnectException] on failure.
     */
    private fun validateIdentityTokenNotBeforeClaim(
        token: Token,
        currentDate: ZonedDateTime,
        clockSkewTolerance: Duration,
    ): Result<Unit> {
        // An absent nbf claim is accepted without any check.
        val notBefore = token.identityToken.claims().notBefore ?: return Result.success(Unit)

        // Here the tolerance extends the current time forward, and the token passes only when
        // nbf is at or before that later instant. At now 12:00:00 with 60 s of tolerance, an nbf
        // of 12:00:30 passes and an nbf of 12:01:30 fails.
        if (notBefore > currentDate.plusSeconds(clockSkewTolerance.inWholeSeconds)) {
            return Result.failure(
                OpenIDConnectException(
                    message = "Token not valid yet",
                    failureReason = "Token cannot be used before $notBefore",
                ),
            )
        }

        return Result.success(Unit)
    }

    /**
     * Validates that the `sub` (subject) claim exists and is not blank.
     *
     * @param token The [token] containing the identity token.
     * @return A [Result] indicating success or a [OpenIDConnectException] if the subject claim is invalid.
     */
    private fun validateIdentityTokenSubjectClaim(token: Token): Result<Unit> {
        // isBlank also rejects a subject made only of whitespace, not just an empty string.
        if (token.identityToken.claims().subject.isBlank()) {
            return Result.failure(
                OpenIDConnectException(
                    message = "Invalid subject claim",
                    failureReason = "Missing or empty subject (sub) in identity token",
                    cause = TokenValidationCriticalError.MalformedToken,
                ),
            )
        }

        return Result.success(Unit)
    }

    /**
     * Verifies that the audience (`aud`) claim includes this client identifier.
     *
     * @param token The [token] containing the identity token.
     * @return A [Result] indicating success or a [OpenIDConnectException] on mismatch.
     */
    private fun validateIdentityTokenAudienceClaim(token: Token): Result<Unit> {
        val expectedAudience = openIDConnect.clientId
        val audienceClaims = token.identityToken.claims().audience

        // This is a membership test, not an equality test. An aud of ["a", "b"] with clientId "a"
        // passes this step and then goes on to the azp check below.
        if (!audienceClaims.contains(expectedAudience)) {
            return Result.failure(
                OpenIDConnectException(
                    message = "Invalid audience",
                    failureReason = "Audience does not contain client_id '$expectedAudience'. Got: $audienceClaims",
                    cause = TokenValidationCriticalError.WrongAudience,
                ),
            )
        }

        // If multiple audiences exist, AZP must match the client ID
        if (audienceClaims.size > 1) {
            // With a single audience, azp is never read, so any value it holds, or none, is
            // accepted.
            val authorizedParty = token.identityToken.claims().authorizedParty
            // For example, with aud ["a", "b"] and clientId "a", an azp of "a" passes, while an
            // azp of "b" or no azp fails with WrongAudience.
            if (authorizedParty == null || authorizedParty != expectedAudience) {
                return Result.failure(
                    OpenIDConnectException(
                        message = "Invalid Identity Token Claims",
                        failureReason = "Multiple audiences present but authorized party missing or doesn't match the client identifier",
                        cause = TokenValidationCriticalError.WrongAudience,
                    ),
                )
            }
        }

        return Result.success(Unit)
    }

    /**
     * Validates that the authentication time (`auth_time`) claim is within the
     * allowed maximum authentication age, if requested via `max_age`.
     *
     * @param token The [token] containing the identity token.
     * @param authorizationCode Optional authorization parameters containing MaxAge.
     * @param currentDate The current reference date.
     * @param clockSkewTolerance The tolerance interval for clock differences.
     * @return A [Result] indicating success or a [OpenIDConnectException] if validation fails.
     */
    private fun validateIdentityTokenAuthenticationTimeClaim(
        token: Token,
        authorizationCode: AuthorizationCode?,
        currentDate: ZonedDateTime,
        clockSkewTolerance: Duration,
    ): Result<Unit> {
        // Nothing is checked unless the authorization code carried a maximum age. Once it did, a
        // token without auth_time fails.
        val maxAge = authorizationCode?.maximumAuthenticationAge ?: return Result.success(Unit)
        val authTime =
            token.identityToken.claims().authenticationTime
                ?: return Result.failure(
                    OpenIDConnectException(
                        message = "Missing authentication time",
                        failureReason = "The 'auth_time' claim is required when 'max_age' was requested.",
                    ),
                )

        // The oldest accepted authentication time is now minus (maxAge + tolerance). With maxAge
        // 300 s, 60 s of tolerance and now 12:10:00, the cutoff is 12:04:00, so an auth_time of
        // 12:03:59 fails and 12:04:00 passes.
        if (authTime < currentDate.minusSeconds(maxAge.inWholeSeconds + clockSkewTolerance.inWholeSeconds)) {
            return Result.failure(
                OpenIDConnectException(
                    message = "Authentication too old",
                    failureReason = "auth_time $authTime exceeds max_age $maxAge",
                ),
            )
        }

        return Result.success(Unit)
    }

    /**
     * Verifies that the `acr` (authentication context class reference) claim
     * matches any one of the requested `acr_values`, if provided.
     *
     * @param token The [token] containing the identity token.
     * @param authorizationCode Optional authorization parameters containing AuthenticationContextClassReferences.
     * @return A [Result] indicating success or a [OpenIDConnectException] on mismatch.
     */
    private fun validateIdentityTokenAuthenticationContextClassReferenceClaim(
        token: Token,
        authorizationCode: AuthorizationCode?,
    ): Result<Unit> {
        // With no requested acr values, the acr claim is ignored entirely, whether present or not.
        val requestedAcrValues =
            authorizationCode?.authenticationContextClassReferences
                ?: return Result.success(Unit)

        // If acr was not provided
        val tokenACR =
            token.identityToken.claims().authenticationContextClassReference
                ?: return Result.failure(
                    OpenIDConnectException(
                        message = "Missing Authentication Context Class Reference",
                        failureReason = "The 'acr' claim is required when 'acr_values' were requested",
                        cause = TokenValidationCriticalError.AuthenticationContextClassReferenceMismatch,
                    ),
                )

        // The claim must equal one of the requested values, as decided by contains. An empty
        // requested collection therefore rejects every acr.
        if (!requestedAcrValues.contains(tokenACR)) {
            val errorMessage = "Expected one of acr=$requestedAcrValues but got $tokenACR"

            return Result.failure(
                OpenIDConnectException(
                    message = "Invalid Authentication Context Class Reference",
                    failureReason = errorMessage,
                    cause = TokenValidationCriticalError.AuthenticationContextClassReferenceMismatch,
                ),
            )
        }

        return Result.success(Unit)
    }

    /**
     * Verifies that the `nonce` claim in the identity token matches
     * the nonce in the provided authorization parameters.
     *
     * @param token The [token] containing the identity token.
     * @param authorizationCode Optional AuthorizationCode containing the expected nonce.
     * @return A [Result] indicating success or a [OpenIDConnectException] on mismatch.
     */
    private fun validateIdentityTokenNonceClaim(
        token: Token,
        authorizationCode: AuthorizationCode?,
    ): Result<Unit> {
        // Only a nonce carried by the authorization code triggers this check; without one, the
        // nonce claim is not examined.
        val nonce = authorizationCode?.nonce ?: return Result.success(Unit)
        // The claim is compared by exact string equality with the nonce's base64URLEncodedString
        // form, so the provider must return that same encoded string.
        if (token.identityToken.claims().nonce != nonce.base64URLEncodedString) {
            return Result.failure(
                OpenIDConnectException(
                    message = "Invalid Identity Token Claims",
                    failureReason = "Nonce does not match",
                    cause = TokenValidationCriticalError.NonceMismatch,
                ),
            )
        }

        return Result.success(Unit)
    }

    /**
     * Validates that the `state_hash` claim in the identity token
     * matches the hashed `state` parameter from the authorization request.
     *
     * @param token The [token] containing the identity token.
     * @param authorizationCode Optional AuthorizationCode containing the `state` parameter.
     * @return A [Result] indicating success or a [OpenIDConnectException] on mismatch.
     */
    private fun validateIdentityTokenAuthorizationStateHashClaim(
        token: Token,
        authorizationCode: AuthorizationCode?,
    ): Result<Unit> {
        val state = authorizationCode?.state
        val authorizationStateHash = token.identityToken.claims().authorizationStateHash

        // The check is skipped unless both the state and the claim are present, so a token without
        // this claim passes even when a state was sent.
        if (state != null && authorizationStateHash != null) {
            // The hashed input is the state's base64URLEncodedString, and the identity token's
            // signature algorithm selects the hash size. An algorithm the helper does not map
            // makes it throw here instead of returning a failure.
            if (authorizationStateHash !=
                leftMostHalfHashBase64URLEncodedString(
                    state.base64URLEncodedString,
                    token.identityToken.signatureAlgorithm,
                )
            ) {
                return Result.failure(
                    OpenIDConnectException(
                        message = "Invalid Identity Token Claims",
                        failureReason = "Authorization State hash validation failed",
                        cause = TokenValidationCriticalError.HashMismatch,
                    ),
                )
            }
        }

        return Result.success(Unit)
    }

    /**
     * Validates that the `code_hash` claim in the identity token
     * corresponds to the left-most half of the hashed authorization code.
     *
     * @param token The [token] containing the identity token.
     * @param authorizationCode Optional AuthorizationCode containing the `code` parameter.
     * @return A [Result] indicating success or a [OpenIDConnectException] on mismatch.
     */
    private fun validateIdentityTokenAuthorizationCodeHashClaim(
        token: Token,
        authorizationCode: AuthorizationCode?,
    ): Result<Unit> {
        val accessCode = authorizationCode?.code
        val authorizationCodeHash = token.identityToken.claims().authorizationCodeHash

        // As with the state hash, the check runs only when both the code and the claim exist. A
        // missing claim is accepted.
        if (accessCode != null && authorizationCodeHash != null) {
            // Unlike the state, the code string is hashed exactly as stored in authorizationCode,
            // with no further encoding.
            if (authorizationCodeHash !=
                leftMostHalfHashBase64URLEncodedString(
                    accessCode,
                    token.identityToken.signatureAlgorithm,
                )
            ) {
                return Result.failure(
                    OpenIDConnectException(
                        message = "Invalid Identity Token Claims",
                        failureReason = "Authorization Code hash validation failed",
                        cause = TokenValidationCriticalError.HashMismatch,
                    ),
                )
            }
        }

        return Result.success(Unit)
    }

    /**
     * Validates that the `at_hash` claim (access token hash) in the identity token
     * matches the left-most half of the hashed [token.accessToken].
     *
     * @param token The [token] containing the identity and access tokens.
     * @return A [Result] indicating success or a [OpenIDConnectException] on mismatch.
     */
    private fun validateIdentityTokenAccessTokenHashClaim(token: Token): Result<Unit> {
        val accessToken = token.accessToken
        // A token without at_hash passes, whatever its access token holds.
        val accessTokenHash =
            token.identityToken.claims().accessTokenHash
                ?: return Result.success(Unit)

        // The raw access token string is hashed with the digest chosen from the identity token's
        // algorithm, and the claim must equal the encoded left half exactly.
        if (accessTokenHash !=
            leftMostHalfHashBase64URLEncodedString(
                accessToken.rawValue,
                token.identityToken.signatureAlgorithm,
            )
        ) {
            return Result.failure(
                OpenIDConnectException(
                    message = "Invalid Identity Token Claims",
                    failureReason = "Access token hash validation failed",
                    cause = TokenValidationCriticalError.HashMismatch,
                ),
            )
        }

        return Result.success(Unit)
    }

    /**
     * Fetches the JWKS (JSON Web Key Set) from the provider's JWKS URL.
     *
     * @param url The JWKS endpoint URL
     * @return The JWKS JSON as a string, or an empty string if the response has no body
     */
    private suspend fun fetchJwksJson(url: String): String {
        val request =
            Request.Builder()
                .url(url)
                .build()

        // A failed call surfaces through getOrThrow as an exception. The signature check's catch
        // then turns it into a SignatureInvalid failure.
        val response = openIDConnect.httpClient.newCall(request).awaitResponse().getOrThrow()

        // An empty string is not valid JWKS JSON, so a missing body makes JWKSet.parse throw in
        // the signature check and ends as a signature failure.
        return response.body?.string() ?: ""
    }

    /**
     * Calculates the hash of a given [value] using the specified JWS algorithm [alg],
     * then returns the left-most half of the hash base64url-encoded.
     * Used to validate the state, code and access token hash claims.
     *
     * @param value The string to hash.
     * @param alg The [JWSAlgorithm] (RS256, ES256, etc.) determining hash type.
     * @return The base64url-encoded left-most half of the computed hash.
     * @throws IllegalArgumentException if the algorithm is unsupported.
     */
    private fun leftMostHalfHashBase64URLEncodedString(
        value: String,
        alg: JWSAlgorithm,
    ): String {
        // The digest size follows the algorithm's suffix: for example, RS384 and ES384 select
        // SHA-384. Any other name, such as PS256 or EdDSA, throws IllegalArgumentException. The
        // hash-claim validators do not catch it, so validateToken's runCatching turns it into the
        // overall failure.
        val hashType =
            when (alg.name) {
                "RS256", "ES256", "HS256" -> "SHA-256"
                "RS384", "ES384", "HS384" -> "SHA-384"
                "RS512", "ES512", "HS512" -> "SHA-512"
                else -> throw IllegalArgumentException("Unsupported JWS algorithm: ${alg.name}")
            }

        // The input is encoded as UTF-8 before hashing, so non-ASCII characters in the value
        // change the digest through their multi-byte encoding.
        val digest = MessageDigest.getInstance(hashType).digest(value.toByteArray(Charsets.UTF_8))
        // Only the first half of the digest is kept: 32 bytes become 16 for SHA-256, 48 become 24
        // for SHA-384 and 64 become 32 for SHA-512.
        val halfDigest =
            digest.copyOfRange(
                0,
                digest.size / 2,
            )
        // The base64url encoder omits padding, so 16 bytes encode to 22 characters, 24 bytes to 32
        // and 32 bytes to 43. The claims are compared against this unpadded form.
        return Base64.getUrlEncoder().withoutPadding().encodeToString(halfDigest)
    }
}
