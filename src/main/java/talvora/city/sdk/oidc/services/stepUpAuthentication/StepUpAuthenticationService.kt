/*
 * Step-up handler contract: test a response with shouldHandle, then get a fresh token through
 * performStepUp.
 */
package talvora.city.sdk.oidc.services.stepUpAuthentication

import talvora.city.sdk.oidc.models.token.Token

import okhttp3.Response

interface StepUpAuthenticationService {
    fun shouldHandle(response: Response): Boolean
    suspend fun performStepUp(response: Response, currentToken: Token?): Result<Token>
}
