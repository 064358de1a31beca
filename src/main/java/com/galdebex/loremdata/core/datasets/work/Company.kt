/*
 * Serializable pair of a company name and slogan, nested in WorkDTO's lists and held by Work.
 */
package com.galdebex.loremdata.core.datasets.work

import kotlinx.serialization.Serializable

@Serializable
data class Company(
    val name: String,
    val slogan: String,
)
