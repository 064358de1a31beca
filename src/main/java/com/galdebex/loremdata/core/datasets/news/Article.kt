/*
 * Serializable article text record, decoded as part of the news JSON.
 */
package com.galdebex.loremdata.core.datasets.news

import kotlinx.serialization.Serializable

@Serializable
data class Article(
    val title: String,
    val subtitle: String,
    val summary: String
)
