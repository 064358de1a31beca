/*
 * Holds a news publisher's name and website, serializable with kotlinx.serialization.
 */
package com.galdebex.loremdata.core.datasets.news

import kotlinx.serialization.Serializable

@Serializable
data class Publisher(
    val name: String,
    val website: String,
)
