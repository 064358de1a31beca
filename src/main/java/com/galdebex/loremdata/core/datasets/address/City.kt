/*
 * Serializable city with postcode and coordinates, decoded from the cities array.
 */
package com.galdebex.loremdata.core.datasets.address

import kotlinx.serialization.Serializable

@Serializable
data class City(
    val name: String,
    val postcode: String,
    val latitude: Double,
    val longitude: Double
)
