/*
 * Checks an OAuth authorization redirect URI and extracts its authorization code, returning any
 * problem as a failed Result instead of throwing. The checks run in a fixed order (provider error,
 * then code, then state), so the first problem found decides which failure is returned.
 */
package talvora.city.sdk.oidc.models.authorization

import android.net.Uri
import talvora.city.sdk.oidc.models.providerConfiguration.ProviderConfiguration
import talvora.city.sdk.oidc.models.secureRadomBytes.SecureRandomBytes

class AuthorizationCallbackUrlParser(
    val authorizationCodeQueryItemName: String = "code"
) {
    fun parse(
        callbackUri: Uri,
        expectedState: SecureRandomBytes,
        providerConfiguration: ProviderConfiguration
    ): Result<String> {
        val error = callbackUri.getQueryParameter("error")

        if (error != null) {
            val errorDescription = callbackUri.getQueryParameter("error_description") ?: "No description"
            return Result.failure(IllegalStateException("Authorization error: $error - $errorDescription"))
        }

        val authorizationCode = callbackUri.getQueryParameter(authorizationCodeQueryItemName)
            ?: return Result.failure(IllegalArgumentException("Authorization code missing"))

        val state = callbackUri.getQueryParameter("state")
            ?: return Result.failure(IllegalArgumentException("State parameter missing"))

        // The returned state is compared with the Base64URL form of the state sent in the request.
        // A stale or foreign redirect fails here even when it carries a code.
        if (state != expectedState.base64URLEncodedString) {
            return Result.failure(IllegalArgumentException("State parameter mismatch"))
        }

        // Return success if state matches and no errors are found
        return Result.success(authorizationCode)
    }
}
