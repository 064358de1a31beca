/*
 * Retrofit endpoint declarations; Retrofit generates the implementation at runtime, and each GET
 * path is resolved against the base URL given to the Retrofit builder.
 */
package talvora.city.sdk.news.services.api

import talvora.city.sdk.news.models.Article
import talvora.libs.networking.core.NetworkResponse
import talvora.libs.networking.core.errors.ApiError
import retrofit2.http.GET

interface RetrofitNewsApiDescription {

    @GET("/api/v2.0/news/latest")
    suspend fun getLatestNewsList(): NetworkResponse<List<Article>, ApiError>

    @GET("api/v2.0/news")
    suspend fun getNewsList(): NetworkResponse<List<Article>, ApiError>
}
