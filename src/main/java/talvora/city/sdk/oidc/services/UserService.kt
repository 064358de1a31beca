/*
 * Fetches the signed-in user's claims from the provider's userinfo endpoint and returns them as a
 * `User`. `user()` reads the provider configuration, sends one GET, and routes the body by
 * Content-Type. JWT bodies have their algorithm checked, are verified against a key looked up by
 * `kid` in the JWKS, and are then validated for subject, issuer and audience. JSON bodies only get
 * the subject check. That check needs a token already in the token store, and every mismatch signs
 * the user out before the failure is returned.
 */
package talvora.city.sdk.oidc.services

import com.nimbusds.jose.JWSObject
import com.nimbusds.jose.JWSVerifier
import com.nimbusds.jose.crypto.ECDSAVerifier
import com.nimbusds.jose.crypto.RSASSAVerifier
import com.nimbusds.jose.jwk.ECKey
import com.nimbusds.jose.jwk.JWKSet
import com.nimbusds.jose.jwk.RSAKey

import talvora.city.sdk.oidc.OpenIDConnect
import talvora.city.sdk.oidc.extensions.awaitResponse
import talvora.city.sdk.oidc.models.error.OpenIDConnectException
import talvora.city.sdk.oidc.models.providerConfiguration.ProviderConfiguration
import talvora.city.sdk.oidc.models.providerConfiguration.ProviderConfigurationSigningAlgorithm
import talvora.city.sdk.oidc.models.user.User

import java.io.IOException

import kotlinx.serialization.json.Json

import okhttp3.OkHttpClient
import okhttp3.Request

class UserService internal constructor(private val openIDConnect: OpenIDConnect) {
    /// The internal HTTP client used to send requests to the userinfo endpoint
    private val httpClient: OkHttpClient by lazy {
        openIDConnect.httpClient.newBuilder().apply {
            openIDConnect.interceptors.forEach { interceptor -> addInterceptor(interceptor) }
        }.build()
    }

    /// kotlinx.serialization `Json` instance
    private val json = Json { ignoreUnknownKeys = true }

    /**
     * Fetches the user information from the provider's userinfo endpoint.
     *
     * This method makes an HTTP `GET` request to the `userinfo_endpoint` with an `Accept` header
     * preferring `application/jwt;q=1, application/json;q=0.9`.
     *
     * Signed userinfo JWT responses are verified against the provider's JWKS and checked
     * for expected issuer and audience claims.
     *
     * The response format is determined by the response `Content-Type` header (e.g.,
     * `application/jwt` for a signed JWT, otherwise a JSON object).
     * If the user's subject does not match the identity token's subject, or a JWT response
     * fails the issuer or audience check, the user will be signed out using `signOut()`.
     *
     * @return A `Result` object that is a `success` containing the ``User`` object,
     *         or a `failure` containing an `OpenIDConnectException` (e.g., missing
     *         userinfo endpoint, failed decoding, or network failure).
     */
    suspend fun user(): Result<User> = try {
        // `getOrThrow` turns a configuration failure into an exception that the outer catch hands
        // back as the result.
        val providerConfiguration = openIDConnect.providerConfiguration.get().getOrThrow()

        val userinfoEndpoint = providerConfiguration.userinfoEndpoint
            ?: return Result.failure(
                OpenIDConnectException(
                    "Userinfo endpoint not available",
                    "The provider configuration does not include a userinfo_endpoint"
                )
            )

        val request = Request.Builder()
            .url(userinfoEndpoint.toString())
            .get()
            .header("Accept", "application/jwt;q=1, application/json;q=0.9")
            .build()

        // Network failures surface here as exceptions and end up in the outer catch unchanged.
        val response = httpClient.newCall(request).awaitResponse().getOrThrow()
        // `use` closes the response on every return path, including the early failure returns
        // inside the block.
        response.use {
            if (!it.isSuccessful) {
                return Result.failure(
                    OpenIDConnectException(
                        "Unexpected response code: ${it.code}"
                    )
                )
            }

            val responseBody = it.body?.string()

            if (responseBody.isNullOrBlank()) {
                return Result.failure(
                    OpenIDConnectException(
                        "Empty HTTP response body",
                        "Expected non-empty HTTP response body from userinfo endpoint"
                    )
                )
            }

            // A substring match accepts parameters such as `application/jwt; charset=utf-8`. A
            // missing header becomes empty, so the body is treated as JSON.
            val contentType = it.header("Content-Type").orEmpty()
            if (contentType.contains("application/jwt")) {
                return parseUserFromJwt(responseBody, providerConfiguration)
            }

            return parseUserFromJson(responseBody, providerConfiguration)
        }
    } catch (e: Throwable) {
        // Exceptions are returned as they were thrown, without wrapping in
        // `OpenIDConnectException`.
        Result.failure(e)
    }

    private suspend fun parseUserFromJson(
        responseBody: String,
        providerConfiguration: ProviderConfiguration
    ): Result<User> {
        val user = try {
            json.decodeFromString(User.serializer(), responseBody)
        } catch (e: Throwable) {
            return Result.failure(
                OpenIDConnectException(
                    "Serialization failed",
                    "HTTP response body couldn't be serialized to User",
                    cause = e
                )
            )
        }

        return validateUserSub(user, providerConfiguration)
    }

    private suspend fun parseUserFromJwt(
        responseBody: String,
        providerConfiguration: ProviderConfiguration
    ): Result<User> = try {
        val jwsObject = JWSObject.parse(responseBody)
        // The header algorithm name is wrapped so it can be compared with the configuration's
        // advertised list.
        val algorithm = ProviderConfigurationSigningAlgorithm(jwsObject.header.algorithm.name)

        // The check applies only when the provider advertises a list. For example, a list of
        // [RS256] with an ES256 header fails here before any key is fetched; a null list skips the
        // check.
        providerConfiguration.userinfoSigningAlgorithmsSupported
            ?.takeIf { algorithm !in it }
            ?.let {
                return Result.failure(
                    OpenIDConnectException(
                        "Unsupported userinfo signing algorithm",
                        "Received algorithm '${algorithm.rawValue}' is not in provider's userinfo_signing_alg_values_supported"
                    )
                )
            }

        // Exceptions thrown from here on are wrapped by the catch at the end of this method.
        val kid = jwsObject.header.keyID
            ?: throw IllegalArgumentException("Missing kid in userinfo JWT header")

        val jwksUrl = providerConfiguration.jwksUrl.toString()

        // The JWKS is downloaded again for every JWT response; this class keeps no cache.
        val keySet = JWKSet.parse(fetchJwksJson(jwksUrl))
        // The first key whose `kid` equals the header's is used; duplicates after it are ignored.
        val jwk = keySet.keys.firstOrNull { it.keyID == kid }
            ?: throw IllegalArgumentException("No matching JWK for kid: $kid")

        // The verifier is chosen by the JWK's key type, not by the header algorithm, and only RSA
        // and EC keys are handled.
        val verifier: JWSVerifier = when (jwk) {
            is RSAKey -> RSASSAVerifier(jwk.toRSAPublicKey())
            is ECKey -> ECDSAVerifier(jwk.toECPublicKey())
            else -> throw IllegalArgumentException("Unsupported key type: ${jwk.keyType}")
        }

        // `check` throws `IllegalStateException` on a bad signature, which becomes the generic
        // verification failure below.
        check(jwsObject.verify(verifier)) { "Userinfo JWT signature verification failed" }

        val user = try {
            json.decodeFromString(User.serializer(), jwsObject.payload.toString())
        } catch (e: Throwable) {
            // Thrown as `OpenIDConnectException`, so the final catch passes it through with this
            // message instead of the generic one.
            throw OpenIDConnectException(
                "Serialization failed",
                "Userinfo JWT payload couldn't be serialized to User",
                cause = e
            )
        }

        // On a subject mismatch `validateUserSub` has already signed the user out, so its failure
        // is returned as is.
        validateUserSub(user, providerConfiguration).onFailure { return Result.failure(it) }

        // The checks run in order: subject, issuer, audience. Only the first one that fails signs
        // out, because the rest never run.
        validateUserIssuer(user, providerConfiguration)
        validateUserAudience(user)

        Result.success(user)

    } catch (e: Throwable) {
        // Exceptions that are already `OpenIDConnectException` keep their message; anything else
        // is wrapped with the cause attached.
        Result.failure(
            if (e is OpenIDConnectException) e
            else OpenIDConnectException(
                "Userinfo JWT verification failed",
                "Could not verify or parse userinfo JWT response",
                cause = e
            )
        )
    }

    private suspend fun validateUserSub(
        user: User,
        providerConfiguration: ProviderConfiguration
    ): Result<User> {
        // Without a stored token the call fails with no sign-out, since there is no session to
        // end.
        val token = openIDConnect.token.store.getToken()
            ?: return Result.failure(
                OpenIDConnectException("Unauthenticated", "Token is unavailable")
            )
        val identityTokenSubject = token.identityToken.claims().subject

        // Exact string equality: a userinfo `sub` of "abc" against an identity token subject of
        // "ABC" counts as a mismatch.
        return if (user.id == identityTokenSubject) {
            Result.success(user)
        } else {
            forceSignOut()
            Result.failure(
                OpenIDConnectException(
                    "User subject mismatch",
                    "Userinfo sub '${user.id}' does not match identity token sub '$identityTokenSubject'"
                )
            )
        }
    }

    private suspend fun validateUserIssuer(user: User, providerConfiguration: ProviderConfiguration) {
        val providerConfigurationIdentifier = providerConfiguration.issuer.toString()

        // A missing issuer fails just like a different one. The comparison uses the configured
        // issuer's string form.
        if (user.issuer == null || user.issuer != providerConfigurationIdentifier) {
            forceSignOut()
            throw OpenIDConnectException(
                "User issuer mismatch",
                "Userinfo issuer '${user.issuer}' does not match expected '$providerConfigurationIdentifier'"
            )
        }
    }

    private suspend fun validateUserAudience(user: User) {
        val clientId = openIDConnect.clientId

        // `!= true` makes a null audience fail just like an audience list that lacks the client
        // ID.
        if (user.audience?.contains(clientId) != true) {
            forceSignOut()
            throw OpenIDConnectException(
                "Invalid user audience",
                "Userinfo audience '${user.audience}' does not contain client ID '$clientId'"
            )
        }
    }

    @Throws(IOException::class)
    private suspend fun fetchJwksJson(url: String): String {
        val request = Request.Builder().url(url).build()
        // Uses the base client without the added interceptors and does not check the status code;
        // a null body becomes an empty string passed on to the JWKS parse.
        return openIDConnect.httpClient.newCall(request).awaitResponse().getOrThrow().body?.string().orEmpty()
    }

    /// Forces a sign out via the `Authentication` service
    private suspend fun forceSignOut() {
        openIDConnect.authentication.signOut()
    }
}
