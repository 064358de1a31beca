/*
 * Mirrors the news JSON; NewsDataset decodes it once and samples it.
 */
package com.galdebex.loremdata.core.datasets.news

import kotlinx.serialization.Serializable

@Serializable
data class NewsDTO(
    val articles: List<Article>,
    val categories: List<String>,
    val publishers: List<Publisher>
)
