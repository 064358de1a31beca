/*
 * Fetches a static legal page by type and returns its body text wrapped in a Kotlin Result.
 */
package talvora.city.sdk.legal.services

import talvora.city.sdk.legal.services.api.LegalApiService
import talvora.libs.networking.core.NetworkResponse
import talvora.libs.networking.core.extensions.toResult

class LegalService(
    private val apiService: LegalApiService
) {
    suspend fun getLegalHtml(type: String): Result<String> {
        // Only a success is read, and the whole body is read as a string. Every other response
        // kind goes to toResult.
        return when (val response = apiService.getStaticPageByType(type = type)) {
            is NetworkResponse.Success -> Result.success(response.body.string())
            else -> response.toResult().map { it.string() }
        }
    }
}
