/*
 * Declares the Retrofit endpoint for static pages, putting the type into the path. Because of the
 * leading slash, Retrofit resolves the path from the host root, not below any base URL path.
 */
package talvora.city.sdk.legal.services.api

import talvora.libs.networking.core.NetworkResponse
import talvora.libs.networking.core.errors.ApiError

import okhttp3.ResponseBody

import retrofit2.http.GET
import retrofit2.http.Path

interface RetrofitLegalApiDescription {
    /**
     * Get Static page by it's type.
     */
    @GET("/api/v2.0/components/static-page/{type}")
    suspend fun getStaticPageByType(@Path("type") type: String): NetworkResponse<ResponseBody, ApiError>
}
