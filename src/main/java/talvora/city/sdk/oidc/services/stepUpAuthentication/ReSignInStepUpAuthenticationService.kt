/*
 * Handles step-up challenges by signing in again. It detects a WWW-Authenticate challenge whose
 * parameters carry error insufficient_user_authentication. It then starts a new sign-in through
 * the shared OpenIDConnect, passing the challenge's max_age and acr_values, with the current
 * identity token as a hint. Callers check shouldHandle before calling performStepUp, and each of
 * the two parses the header on its own.
 */
package talvora.city.sdk.oidc.services.stepUpAuthentication

import talvora.city.sdk.oidc.OpenIDConnect
import talvora.city.sdk.oidc.httpAuthentication.HttpAuthentication
import talvora.city.sdk.oidc.httpAuthentication.HttpAuthenticationContent
import talvora.city.sdk.oidc.models.authorization.AuthorizationParameters
import talvora.city.sdk.oidc.models.token.Token

import kotlin.time.DurationUnit
import kotlin.time.toDuration

import okhttp3.Response

import talvora.city.sdk.oidc.models.AuthenticationContextClassReference

class ReSignInStepUpAuthenticationService(private val openIDConnect: OpenIDConnect) :
    StepUpAuthenticationService {

    /**
     * A missing header becomes an empty string. The answer is false when fromRawValue yields null
     * or the content is not Parameters.
     */
    override fun shouldHandle(response: Response) =
        HttpAuthentication.fromRawValue(response.header("WWW-Authenticate").orEmpty())
            ?.content
            ?.let {
                it is HttpAuthenticationContent.Parameters &&
                        (it.params["error"] == "insufficient_user_authentication")
            } ?: false

    override suspend fun performStepUp(response: Response, currentToken: Token?): Result<Token> =
        HttpAuthentication.fromRawValue(response.header("WWW-Authenticate").orEmpty())
            ?.content
            ?.let {
                when (it) {
                    is HttpAuthenticationContent.Parameters -> {
                        // max_age is read as seconds and may be fractional, so "300" gives 5
                        // minutes. When it is absent, no max age is requested.
                        val maxAge = it.params["max_age"]?.toDouble()?.toDuration(DurationUnit.SECONDS)
                        // Values are split on single spaces, so "a b" yields two references.
                        val acrValues = it.params["acr_values"]?.split(" ")?.map { v -> AuthenticationContextClassReference(v) }
                        openIDConnect.signIn(
                            context = openIDConnect.context,
                            parameters = AuthorizationParameters(
                                maximumAuthenticationAge = maxAge,
                                identityTokenHint = currentToken?.identityToken,
                                authenticationContextClassReferences = acrValues
                            )
                        )
                    }

                    else -> Result.failure(Exception("httpAuthenticationContent is not HttpAuthenticationContent.Parameters"))
                }
            } ?: Result.failure(Exception("httpAuthenticationContent is not HttpAuthenticationContent.Parameters"))
}
