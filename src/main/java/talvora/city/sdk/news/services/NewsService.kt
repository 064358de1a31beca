/*
 * Fetches article lists through a NewsApiService and turns each NetworkResponse into a Kotlin
 * Result, with successful lists reordered newest first by publishedAt.
 */
package talvora.city.sdk.news.services

import talvora.city.sdk.news.models.Article
import talvora.city.sdk.news.services.api.NewsApiService
import talvora.libs.networking.core.NetworkResponse
import talvora.libs.networking.core.extensions.toResult

class NewsService(private val _newsApiService: NewsApiService) {

    suspend fun getArticles(): Result<List<Article>> {
        when (val response = _newsApiService.getArticleList()) {
            is NetworkResponse.Success -> {
                // Descending sort puts the most recent publishedAt first; the sort is stable, so
                // articles sharing a timestamp keep the server's order.
                val sortedResult = response.body.sortedByDescending { it.publishedAt }
                return Result.success(sortedResult)
            }

            else -> return response.toResult()
        }
    }

    suspend fun getLatestArticles(): Result<List<Article>> {
        // Same flow as getArticles, but against the latest-news call.
        when (val response = _newsApiService.getLatestNewsList()) {
            is NetworkResponse.Success -> {
                val sortedResult = response.body.sortedByDescending { it.publishedAt }
                return Result.success(sortedResult)
            }

            else -> return response.toResult()
        }
    }
}
