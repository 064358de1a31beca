/*
 * Fetches the OpenID Connect discovery document from the issuer's well-known path, checks it and
 * caches it. get first returns any cached document. Otherwise it requires an HTTPS issuer,
 * requests the document with the shared HTTP client and decodes it. It then rejects the document
 * unless the issuer, authorization and token URLs all use HTTPS, and only a document that passes
 * every check is stored.
 */
package talvora.city.sdk.oidc.services

import talvora.city.sdk.oidc.OpenIDConnect
import talvora.city.sdk.oidc.extensions.awaitResponse
import talvora.city.sdk.oidc.models.error.OpenIDConnectException
import talvora.city.sdk.oidc.models.providerConfiguration.ProviderConfiguration
import talvora.city.sdk.oidc.utils.Expirable
import kotlinx.serialization.json.Json
import okhttp3.Request
import java.io.IOException
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class ProviderConfigurationService(private val openIDConnect: OpenIDConnect) {
    // Cached discovery document, dropped again after 60 seconds
    private var providerConfiguration: ProviderConfiguration? by Expirable(60.toDuration(DurationUnit.SECONDS))

    suspend fun get(): Result<ProviderConfiguration> {
        // A cached document skips both the network and the checks, because it was only stored
        // after passing them.
        providerConfiguration?.let { return Result.success(it) }
        // An insecure issuer is thrown rather than returned as a failed Result, so callers must
        // handle both.
        if (openIDConnect.issuerUrl.scheme != "https") {
            throw OpenIDConnectException(
                message = "Insecure provider configuration",
                failureReason = "The URL '${openIDConnect.issuerUrl}' does not use the HTTPS scheme."
            )
        }

        // Path segments are appended after any path the issuer already has, rather than replacing
        // it.
        val uri = openIDConnect.issuerUrl.buildUpon().appendPath(".well-known").appendPath("openid-configuration")
            .build()
        val request = Request.Builder().url(uri.toString()).get().build()

        try {
            // use closes the response on every return inside the block. Only an IOException is
            // turned into a failed Result; other exceptions propagate.
            openIDConnect.httpClient.newCall(request).awaitResponse().getOrThrow().use {
                if (!it.isSuccessful) {
                    return Result.failure(
                        OpenIDConnectException(
                            message = "Unexpected response code: ${it.code}"
                        )
                    )
                }

                val bodyContent = it.body?.string()
                if (bodyContent.isNullOrBlank()) {
                    return Result.failure(
                        OpenIDConnectException(
                            message = "Empty HTTP response body", failureReason = "Expected non empty HTTP response body"
                        )
                    )
                }

                val config = runCatching {
                    // ignoreUnknownKeys lets decoding succeed when the response carries fields
                    // that ProviderConfiguration does not declare.
                    Json { ignoreUnknownKeys = true }.decodeFromString<ProviderConfiguration>(bodyContent)
                }.getOrElse { error ->
                    return Result.failure(
                        OpenIDConnectException(
                            message = "ProviderConfiguration serialization failed",
                            failureReason = "HTTP response body couldn't be serialized to ProviderConfiguration",
                            cause = error
                        )
                    )
                }

                listOf(config.issuer, config.authorizationEndpoint, config.tokenEndpoint).forEach { url ->
                    if (url.scheme != "https") {
                        return Result.failure(
                            OpenIDConnectException(
                                message = "Insecure provider configuration",
                                failureReason = "The URL '${url}' does not use the HTTPS scheme."
                            )
                        )
                    }
                }

                // Set only after every check passes, so the cache never holds an insecure
                // document.
                providerConfiguration = config

                return Result.success(config)
            }
        } catch (error: IOException) {
            return Result.failure(
                OpenIDConnectException(
                    message = "ProviderConfiguration request failed", cause = error
                )
            )
        }
    }
}
