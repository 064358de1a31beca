/*
 * Declares the two article requests NewsService depends on; each returns a NetworkResponse holding
 * either the article list or an ApiError.
 */
package talvora.city.sdk.news.services.api

import talvora.city.sdk.news.models.Article
import talvora.libs.networking.core.NetworkResponse
import talvora.libs.networking.core.errors.ApiError

interface NewsApiService {
    suspend fun getArticleList(): NetworkResponse<List<Article>, ApiError>

    suspend fun getLatestNewsList(): NetworkResponse<List<Article>, ApiError>
}
