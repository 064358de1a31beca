/*
 * Immutable snapshot of the news list screen, whose defaults describe the state before any load.
 */
package talvora.city.module.news.ui.screens.list

import talvora.city.sdk.news.models.Article

data class NewsListState(
    val isLoading: Boolean = false,
    val error: Throwable? = null,
    val articleList: List<Article> = emptyList()
)
