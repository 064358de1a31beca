/*
 * Serves as a suspend token loader for Ktor bearer auth, building BearerTokens from the
 * authentication's access and refresh tokens on every call.
 */
package io.anyline2.reporting

import io.ktor.client.plugins.auth.providers.BearerTokens

internal class BearerTokensLambda(private val authentication: NetworkRequest.BearerAuthentication) : suspend () -> BearerTokens {
    override suspend fun invoke(): BearerTokens {
        return BearerTokens(authentication.accessToken, authentication.refreshToken)
    }
}
