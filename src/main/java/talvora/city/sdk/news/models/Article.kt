package talvora.city.sdk.news.models

import java.time.ZonedDateTime

/**
 * [NewsService] output model.
 */
data class Article(
        val id: String,
        val headerImageURL: String?,
        val headerImageAltText: String?,
        val title: String,
        val subtitle: String?,
        val link: String?,
        val publishedAt: ZonedDateTime,
        val source: NewsSourceOutput,
        val categories: Array<NewsCategoryOutput>
)
