/*
 * Exchanges OAuth authorization codes and refresh tokens at the provider's token endpoint, and
 * revokes tokens at its revocation endpoint, with form-encoded POST requests. token and
 * refreshToken check that the provider advertises the grant type, send the request through
 * requestTokenEndpoint, validate the result and then save it through store. requestTokenEndpoint
 * adds a DPoP proof when one is configured and supported, and retries once when the server answers
 * 400 or 401 with a DPoP-Nonce header. revoke reads the provider configuration on every call and
 * maps each response into a NetworkResponse. Every public method reports errors as a failed Result
 * rather than throwing.
 */
package talvora.city.sdk.oidc.services.token

import talvora.city.sdk.oidc.OpenIDConnect
import talvora.city.sdk.oidc.extensions.awaitResponse
import talvora.city.sdk.oidc.models.GrantType
import talvora.city.sdk.oidc.models.authorization.AuthorizationCode
import talvora.city.sdk.oidc.models.error.OAuthError
import talvora.city.sdk.oidc.models.error.OpenIDConnectException
import talvora.city.sdk.oidc.models.error.TokenValidationCriticalError
import talvora.city.sdk.oidc.models.providerConfiguration.ProviderConfiguration
import talvora.city.sdk.oidc.models.revocation.RevocationRequestBody
import talvora.city.sdk.oidc.models.revocation.RevocationTokenType
import talvora.city.sdk.oidc.models.token.Token
import talvora.city.sdk.oidc.models.token.TokenRequestBody
import talvora.city.sdk.oidc.utils.FormUrlEncodeUtils
import talvora.libs.networking.core.NetworkResponse
import talvora.libs.networking.core.errors.ApiError
import talvora.libs.networking.core.extensions.toResult
import talvora.libs.networking.retrofit.HeaderConverter
import kotlinx.serialization.SerializationException
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.util.concurrent.CancellationException

internal class TokenService(private val openIDConnect: OpenIDConnect) {
    /**
     * Receives every token that the exchange and refresh paths obtain, once its validation has
     * passed or failed only non-critically.
     */
    val store = TokenStoreService(openIDConnect)
    val validation = TokenValidationService(openIDConnect)

    /**
     * Steps run in order: configuration, grant-type check, request, validation, save; the first
     * failure ends the call. The outer runCatching yields Result<Result<Token>>, and getOrElse
     * flattens it so a thrown exception becomes Result.failure.
     */
    suspend fun token(authorizationCode: AuthorizationCode): Result<Token> = runCatching {
        val configuration = openIDConnect.providerConfiguration.get().getOrThrow()

        val grantType = GrantType.authorizationCode
        // A null grantTypesSupported list counts as supported, as the authorization code grant is
        // the default when a provider publishes no list.
        if (configuration.grantTypesSupported?.contains(grantType) == false) {
            throw OpenIDConnectException(
                "Unsupported grant type", "The grant type '$grantType' is not supported"
            )
        }

        val body = TokenRequestBody(
            clientID = openIDConnect.clientId,
            grantType = grantType,
            redirectURL = openIDConnect.redirectUrl,
            authorizationCode = authorizationCode.code,
            authorizationCodeVerifier = authorizationCode.pkce.codeVerifier,
        )

        val token = requestTokenEndpoint(providerConfiguration = configuration, body = body)
            .getOrThrow()
            .also {
                // Non-critical validation failures are dropped and the token is still saved. Only
                // a failure whose cause is TokenValidationCriticalError aborts the call.
                val validationResult = validation.validateToken(it, authorizationCode)

                // For critical errors we throw
                if (validationResult.isFailure && validationResult.exceptionOrNull()?.cause is TokenValidationCriticalError) {
                    throw validationResult.exceptionOrNull()!!
                }
            }

        // If saving fails, the whole call fails even though the server already issued the token.
        store.saveToken(token).getOrThrow()

        Result.success(token)
    }.getOrElse { Result.failure(it) }

    /**
     * Works like token(authorizationCode) but uses the refresh grant and needs no PKCE verifier or
     * redirect URI.
     */
    suspend fun refreshToken(token: Token): Result<Token> = runCatching {
        val configuration = openIDConnect.providerConfiguration.get().getOrThrow()

        val grantType = GrantType.refreshToken
        if (configuration.grantTypesSupported?.contains(grantType) != true) {
            throw OpenIDConnectException(
                "Unsupported grant type", "The grant type '$grantType' is not supported"
            )
        }

        val body = TokenRequestBody(
            clientID = openIDConnect.clientId,
            grantType = grantType,
            refreshToken = token.refreshToken
        )

        val refreshedToken = requestTokenEndpoint(providerConfiguration = configuration, body = body)
            .getOrThrow()
            .also {
                // Without an authorization code, this is the one-argument validation overload.
                val validationResult = validation.validateToken(it)

                // For critical errors we throw
                if (validationResult.isFailure && validationResult.exceptionOrNull()?.cause is TokenValidationCriticalError) {
                    throw validationResult.exceptionOrNull()!!
                }
            }

        store.saveToken(refreshedToken).getOrThrow()

        Result.success(refreshedToken)
    }.getOrElse { Result.failure(it) }

    /**
     * Returns the decoded Token on a 2xx response with a non-blank body. On any other status it
     * returns the parsed OAuthError, or a generic exception carrying the status code when the body
     * is not an OAuthError.
     */
    suspend fun requestTokenEndpoint(
        providerConfiguration: ProviderConfiguration,
        body: TokenRequestBody
    ): Result<Token> = runCatching {
        // Unknown JSON fields in the response are ignored, so extra provider fields don't break
        // decoding.
        val json = Json {
            ignoreUnknownKeys = true
        }

        // Encoding failures are wrapped in OpenIDConnectException, and the outer runCatching then
        // turns that into a failed Result.
        val formUrlEncodedBody = runCatching {
            body.formBody()
        }.getOrElse { error ->
            throw OpenIDConnectException(
                message = "Request body encoding failure",
                failureReason = "Failed to encode request body to form url encoded body",
                cause = error
            )
        }

        val dpop = openIDConnect.dpop
        val request = Request.Builder()
            .url(providerConfiguration.tokenEndpoint.toString())
            .post(formUrlEncodedBody)
            .header("Content-Type", "application/x-www-form-urlencoded")
            .also { request ->
                if (dpop != null && providerConfiguration.isDPoPSupported(dpop)) {
                    // The proof is sent only when the provider configuration accepts this DPoP
                    // instance. Otherwise the request goes out without a DPoP header.
                    val proof = dpop.createAuthServerProof(
                        method = "POST",
                        url = providerConfiguration.tokenEndpoint.toString()
                    )
                    request.header("DPoP", proof)
                }
            }
            .build()

        val client = openIDConnect.httpClient
        // var, because the nonce retry below may replace this response.
        var response = client
            .newCall(request)
            .awaitResponse()
            .getOrThrow()

        // Auth server DPoP nonce requirement
        dpop?.let { dPoP ->
            if (response.code == 400 || response.code == 401) {
                // The nonce is read from the response header, not the body. If the header is
                // missing, the original 400/401 response is handled below as an OAuth error.
                val dpopNonce = response.header("DPoP-Nonce")

                if (dpopNonce != null) {
                    dPoP.authServerNonce = dpopNonce
                    // Closes the first response before it is overwritten, because only the final
                    // response is released by use below.
                    response.close()

                    // A fresh body and request are built for the single retry. There is no further
                    // retry, even if the second answer also asks for a nonce.
                    val formUrlEncodedBody = runCatching {
                        body.formBody()
                    }.getOrElse { error ->
                        throw OpenIDConnectException(
                            message = "Request body encoding failure",
                            failureReason = "Failed to encode request body to form url encoded body",
                            cause = error
                        )
                    }

                    val httpUri = providerConfiguration.tokenEndpoint.toString()
                    // The proof is created after setAuthServerNonce, so it is built once the new
                    // nonce is stored.
                    val proof = dPoP.createAuthServerProof(
                        method = "POST",
                        url = httpUri
                    )

                    val newRequest = Request.Builder()
                        .url(httpUri)
                        .post(formUrlEncodedBody)
                        .header("Content-Type", "application/x-www-form-urlencoded")
                        .header("DPoP", proof)
                        .build()

                    response = client
                        .newCall(newRequest)
                        .awaitResponse()
                        .getOrThrow()
                }
            }
        }

        // The body can be read only once, so each branch calls string() exactly once inside use.
        response.use {
            if (response.isSuccessful) {
                val tokenString = response.body?.string()
                // A 2xx response with a null, empty or whitespace-only body fails instead of being
                // decoded.
                if (tokenString.isNullOrBlank()) {
                    Result.failure(
                        OpenIDConnectException(
                            message = "Empty HTTP response body",
                            failureReason = "Expected non empty HTTP response body"
                        )
                    )
                } else {
                    runCatching {
                        json.decodeFromString<Token>(tokenString)
                    }.fold(
                        onSuccess = { token -> Result.success(token) },
                        onFailure = { error ->
                            Result.failure(
                                OpenIDConnectException(
                                    message = "Serialization failed",
                                    failureReason = "HTTP response body couldn't be serialized to Token",
                                    cause = error,
                                )
                            )
                        }
                    )
                }
            } else {
                // Any decode failure yields null here, so the status-code exception below is the
                // fallback.
                val oAuthError = response.body?.string()?.let {
                    runCatching { json.decodeFromString<OAuthError>(it) }.getOrNull()
                }
                Result.failure(
                    oAuthError ?: OpenIDConnectException("Unexpected response code: ${response.code}")
                )
            }
        }
    }.getOrElse { Result.failure(it) }

    /**
     * Revokes the requested token types in a fixed order and stops at the first failed request. If
     * no token is passed and none is stored, it returns success without any network call. An empty
     * revocationTokenTypes list also returns success without sending anything.
     */
    suspend fun revoke(
        token: Token? = null,
        revocationTokenTypes: List<RevocationTokenType>
    ): Result<Unit> {
        return runCatching {
            // The non-local return leaves revoke itself, not only the runCatching block.
            val t = token ?: openIDConnect.token.store.getToken() ?: return Result.success(Unit)

            val providerConfiguration = openIDConnect.providerConfiguration.get().getOrThrow()
            // A missing revocation endpoint is reported as failure before any request is sent.
            val revocationEndpoint = providerConfiguration.revocationEndpoint
                ?: return Result.failure(OpenIDConnectException("Revocation endpoint not configured in provider configuration"))

            // Always revoke refresh_token before access_token
            revocationTokenTypes.sortedBy {
                when (it) {
                    RevocationTokenType.REFRESH_TOKEN -> 0
                    RevocationTokenType.ACCESS_TOKEN -> 1
                }
            }.forEach { revocationTokenType ->
                val requestBody = RevocationRequestBody(
                    clientId = openIDConnect.clientId,
                    token = when (revocationTokenType) {
                        RevocationTokenType.REFRESH_TOKEN -> t.refreshToken.rawValue
                        RevocationTokenType.ACCESS_TOKEN -> t.accessToken.rawValue
                    },
                    tokenType = revocationTokenType
                )

                // Unlike requestTokenEndpoint, encoding errors here are not rewrapped. They reach
                // the outer getOrElse unchanged.
                val formUrlEncodedBody = requestBody.formBody()
                val request = Request.Builder()
                    .url(revocationEndpoint.toString())
                    .post(formUrlEncodedBody)
                    .also { request ->
                        openIDConnect.dpop?.let { dPoP ->
                            if (providerConfiguration.isDPoPSupported(dPoP)) {
                                val proof = dPoP.createAuthServerProof(
                                    method = "POST",
                                    url = revocationEndpoint.toString()
                                )
                                request.header("DPoP", proof)
                            }
                        }
                    }
                    .build()

                val json = Json { ignoreUnknownKeys = true }
                // A transport failure becomes UnknownError. Cancellation is rethrown so the
                // coroutine still cancels, although the enclosing runCatching can still catch it.
                val result: NetworkResponse<Unit, ApiError> = openIDConnect.httpClient.newCall(request).awaitResponse().fold(
                    onSuccess = {
                        it.use { response -> response.toNetworkResponse(json) }
                    },
                    onFailure = {
                        if (it is CancellationException) throw it
                        NetworkResponse.UnknownError(error = it)
                    }
                )

                // The non-local return stops the loop. Token types that come later in the sorted
                // order are not revoked.
                result.toResult().onFailure {
                    return Result.failure(it)
                }
            }

            Result.success(Unit)
        }.getOrElse { Result.failure(it) }
    }

    // Encodes the non-null primitive fields as an application/x-www-form-urlencoded body
    private fun <T> T.formBody(strategy: SerializationStrategy<T>): RequestBody {
        // Serializes through JSON first, so field names follow the serializer's names. Each value
        // must be a JSON primitive, and jsonPrimitive throws for a nested object or array.
        val body = Json.encodeToJsonElement(strategy, this).jsonObject
        val encodedBody = body.entries.mapNotNull {
            // JSON null has no content, so null fields are left out instead of being sent as empty
            // parameters.
            val value = it.value.jsonPrimitive.contentOrNull ?: return@mapNotNull null
            // Keys and values use UTF-8 form encoding. For example, the value "a b&c" becomes
            // "a+b%26c", and pairs are then joined with "&".
            val encodedKey = URLEncoder.encode(it.key, StandardCharsets.UTF_8.name())
            val encodedValue = URLEncoder.encode(value, StandardCharsets.UTF_8.name())
            "$encodedKey=$encodedValue"
        }.joinToString("&")

        return encodedBody.toRequestBody(contentType = FormUrlEncodeUtils.FORM_URLENCODED)
    }

    private fun TokenRequestBody.formBody(): RequestBody {
        // Picks the TokenRequestBody serializer for the generic encoder.
        return formBody(TokenRequestBody.serializer())
    }

    private fun RevocationRequestBody.formBody(): RequestBody {
        // Picks the RevocationRequestBody serializer for the generic encoder.
        return formBody(RevocationRequestBody.serializer())
    }

    /**
     * Maps a revocation response by status range. 2xx is success with Unit, 4xx reads and decodes
     * an ApiError, 5xx is a ServerError with no body, and 1xx, 3xx and any other code become
     * UnknownError.
     */
    private fun Response.toNetworkResponse(json: Json): NetworkResponse<Unit, ApiError> {
        val code = code
        val headers = HeaderConverter.fromOkHttp(headers)

        return when (code) {
            in 200..299 -> NetworkResponse.Success(Unit, headers, code)

            in 400..499 -> {
                // An I/O error while reading the body returns UnknownError at once from the whole
                // function.
                val errorBody = try {
                    this.body?.string()
                } catch (e: IOException) {
                    return NetworkResponse.UnknownError(e)
                }

                if (errorBody.isNullOrBlank()) {
                    NetworkResponse.UnknownError(
                        error = SerializationException("Response body was empty or null")
                    )
                } else {
                    // SerializationException is a subclass of IllegalArgumentException, so
                    // malformed or mismatched JSON is caught here as UnknownError.
                    try {
                        val apiError = json.decodeFromString<ApiError>(errorBody)
                        NetworkResponse.ServerError(body = apiError, code = code, headers = headers)
                    } catch (e: IllegalArgumentException) {
                        NetworkResponse.UnknownError(error = e)
                    }
                }
            }

            in 500..599 -> NetworkResponse.ServerError(body = null, code = code, headers = headers)

            in 300..399 -> NetworkResponse.UnknownError(
                IllegalStateException("Redirection status code $code not supported")
            )

            in 100..199 -> NetworkResponse.UnknownError(
                IllegalStateException("Informational status code $code not supported")
            )

            else -> NetworkResponse.UnknownError(IllegalStateException("Unhandled HTTP status $code"))
        }
    }
}
