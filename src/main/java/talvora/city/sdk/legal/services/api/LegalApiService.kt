/*
 * Abstracts fetching a static page by type, returning the raw body or an ApiError response.
 */
package talvora.city.sdk.legal.services.api

import talvora.libs.networking.core.NetworkResponse
import talvora.libs.networking.core.errors.ApiError

import okhttp3.ResponseBody

interface LegalApiService {
    suspend fun getStaticPageByType(type: String): NetworkResponse<ResponseBody, ApiError>
}
