/*
 * Exchanges an authorization code or a refresh token for a Token at the provider's token endpoint
 * and keeps the result in an encrypted preferences store. Both token and refreshToken load the
 * provider configuration, check that the grant type is advertised, build a TokenRequestBody, send
 * it through requestTokenEndpoint and then persist the reply with saveToken. requestTokenEndpoint
 * form-encodes the body, posts it with the shared HTTP client and decodes the JSON reply. The
 * store is the shared state, read by getToken and exposed through tokenFlow.
 */
package talvora.city.sdk.oidc.services

import talvora.city.sdk.oidc.OpenIDConnect
import talvora.city.sdk.oidc.extensions.awaitResponse
import talvora.city.sdk.oidc.models.GrantType
import talvora.city.sdk.oidc.models.authorization.AuthorizationCode
import talvora.city.sdk.oidc.models.error.OpenIDConnectException
import talvora.city.sdk.oidc.models.error.TokenValidationCriticalError
import talvora.city.sdk.oidc.models.providerConfiguration.ProviderConfiguration
import talvora.city.sdk.oidc.models.token.Token
import talvora.city.sdk.oidc.models.token.TokenRequestBody
import talvora.city.sdk.oidc.utils.FormUrlEncodeUtils
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

/**
 * Holds no state besides the store; the client id, redirect URL, context, HTTP client and provider
 * configuration all come from the given openIDConnect instance.
 */
class TokenService(private val openIDConnect: OpenIDConnect) {

    /**
     * Persists under the name OIDC_TOKEN using the Token serializer; saveToken, getToken and
     * clearToken all go through this one store.
     */
    private val tokenStoreService = EncryptedPrefsStoreService(
        openIDConnect.context,
        "OIDC_TOKEN",
        serializer = Token.serializer()
    )

    val tokenFlow: StateFlow<Token?> = tokenStoreService.asFlow()

    /**
     * Wrapped in runCatching, so a missing provider configuration, an unsupported grant type, a
     * failed request or a failed save all come back as a failure Result rather than being thrown.
     */
    suspend fun token(authorizationCode: AuthorizationCode): Result<Token> = runCatching {

        val providerConfiguration = openIDConnect.providerConfiguration.get().getOrThrow()

        //Check availability of code flow
        val grantType = GrantType.authorizationCode
        // Only an explicit list lacking the grant blocks the exchange: when grantTypesSupported is
        // null the comparison yields null, not false, and the exchange goes ahead.
        if (providerConfiguration.grantTypesSupported?.contains(grantType) == false) {
            throw OpenIDConnectException(
                "Unsupported grant type",
                "The grant type '${grantType.value}' is not supported"
            )
        }

        // The PKCE code verifier is sent with the code so the provider can match it against the
        // challenge from the authorization request.
        val tokenRequestBody = TokenRequestBody(
            clientID = openIDConnect.clientId,
            grantType = grantType,
            redirectURI = openIDConnect.redirectUrl,
            code = authorizationCode.code,
            codeVerifier = authorizationCode.pkce.codeVerifier
        )

        val token = requestTokenEndpoint(providerConfiguration, tokenRequestBody).getOrThrow()

        //Critical token validation errors abort the flow
        val validationResult = Result.success(Unit)
        if (validationResult.isFailure) {
            val cause = validationResult.exceptionOrNull()
            if (cause?.cause is TokenValidationCriticalError) {
                throw cause
            }
        }

        // Runs only after a Token was decoded; if saving fails, the whole call fails even though
        // the provider already issued the token.
        saveToken(token).getOrThrow()

        return Result.success(token)
    }

    /**
     * Has no runCatching wrapper, so exceptions from getOrThrow and from the grant check reach the
     * caller directly instead of arriving as a failure Result.
     */
    suspend fun refreshToken(token: Token): Result<Token> {

        val providerConfiguration = openIDConnect.providerConfiguration.get().getOrThrow()

        //Check availability of refresh token flow
        val grantType = GrantType.refreshToken
        // Stricter than the code flow check: a null grantTypesSupported list also counts as
        // unsupported, since null != true.
        if (providerConfiguration.grantTypesSupported?.contains(grantType) != true) {
            throw OpenIDConnectException(
                "Unsupported grant type",
                "The grant type '${grantType.value}' is not supported"
            )
        }

        // Only the client id, grant type and refresh token are set; no redirect URI or code
        // verifier.
        val tokenRequestBody = TokenRequestBody(
            clientID = openIDConnect.clientId,
            grantType = grantType,
            refreshToken = token.refreshToken,
        )

        val newToken = requestTokenEndpoint(providerConfiguration, tokenRequestBody).getOrThrow()

        //Critical token validation errors abort the flow
        val validationResult = Result.success(Unit)
        if (validationResult.isFailure) {
            val cause = validationResult.exceptionOrNull()
            if (cause?.cause is TokenValidationCriticalError) {
                throw cause
            }
        }

        saveToken(newToken).getOrThrow()

        return Result.success(newToken)
    }

    /**
     * Get current token
     *
     * @return the current token or `null` if there is no token yet
     */
    suspend fun getToken(): Token? {
        return tokenStoreService.get()
    }

    /**
     * Store token
     *
     * @return the result of storing the token
     */
    suspend fun saveToken(token: Token): Result<Unit> {
        return tokenStoreService.save(token)
    }

    /**
     * Removes the current token from persistence
     */
    suspend fun clearToken(): Result<Unit> {
        tokenStoreService.delete()
        return Result.success(Unit)
    }

    /**
     * Request tokens from token endpoint
     * */
    suspend fun requestTokenEndpoint(
        providerConfiguration: ProviderConfiguration,
        body: TokenRequestBody
    ): Result<Token> = runCatching {
        //Encode request body as form url encoded key/value pairs
        val bodyEncoded = runCatching {
            // Turns each primitive field of the JSON-encoded body into key=value, with both sides
            // URL-encoded in UTF-8, and joins the pairs with &. Fields encoded as JSON null are
            // skipped. A non-primitive value makes jsonPrimitive throw, which is reported as an
            // encoding failure.
            val encoded = runCatching {
                Json.encodeToJsonElement(TokenRequestBody.serializer(), body).jsonObject
                    .mapNotNull { (key, value) ->
                        value.jsonPrimitive.contentOrNull?.let { content ->
                            URLEncoder.encode(key, StandardCharsets.UTF_8.name()) + "=" +
                                URLEncoder.encode(content, StandardCharsets.UTF_8.name())
                        }
                    }
                    .joinToString("&")
            }.getOrThrow()
            encoded.toRequestBody(FormUrlEncodeUtils.FORM_URLENCODED)
        }.getOrElse { cause ->
            throw OpenIDConnectException(
                msg = "Request body encoding failure",
                description = "Failed to encode request body to form url encoded body",
                cause = cause
            )
        }

        //Build request
        val request = Request.Builder()
            .url(providerConfiguration.tokenEndpoint.toString())
            .post(bodyEncoded)
            .header("Content-Type", "application/x-www-form-urlencoded")
            .build()

        val httpClient = openIDConnect.httpClient

        //Call
        val call = httpClient.newCall(request)
        // A transport failure is thrown here and becomes a failure Result through the outer
        // runCatching.
        val response = call.awaitResponse().getOrThrow()

        //Check response
        response.use {
            // A non-2xx reply fails with only its status code, and the body is not read. The early
            // returns leave the use block normally, so the response is closed on every path.
            if (!response.isSuccessful) {
                return Result.failure(OpenIDConnectException("Unexpected response code: ${response.code}"))
            }
            val responseBody = response.body?.string()

            // Catches both a missing body and one that is empty or whitespace only.
            if (responseBody.isNullOrBlank()) {
                return Result.failure(
                    OpenIDConnectException(
                        msg = "Empty HTTP response body",
                        description = "Expected non empty HTTP response body"
                    )
                )
            }

            //Deserialize response
            return runCatching {
                // Ignoring unknown keys lets the provider return fields that Token does not
                // declare. Any other decoding error is rewrapped as a serialization failure that
                // keeps the original cause.
                Json { ignoreUnknownKeys = true }.decodeFromString(
                    Token.serializer(),
                    responseBody
                )
            }.onFailure { cause ->
                return Result.failure(
                    OpenIDConnectException(
                        msg = "Serialization failed",
                        description = "HTTP response body couldn't be serialized to Token",
                        cause = cause
                    )
                )
            }
        }
    }
}
