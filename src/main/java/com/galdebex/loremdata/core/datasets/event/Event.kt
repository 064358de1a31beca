/*
 * Serializable event record for JSON decoding. The start_date and end_date keys fill the date
 * fields, which stay plain strings.
 */
package com.galdebex.loremdata.core.datasets.event

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Event(
    val id: String,
    val name: String,
    @SerialName("start_date") val startDate: String,
    @SerialName("end_date") val endDate: String,
    val description: String,
    val category: String,
    val location: Location
)
