/*
 * One generated news item: a category, a publisher, and articles.
 */
package com.galdebex.loremdata.core.datasets.news

data class News(
    val category: String,
    val publisher: Publisher,
    val articles: List<Article>
)
