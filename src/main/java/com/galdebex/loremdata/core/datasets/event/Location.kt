/*
 * Pairs a place name with latitude and longitude values that kotlinx.serialization can encode.
 */
package com.galdebex.loremdata.core.datasets.event

import kotlinx.serialization.Serializable

@Serializable
data class Location(val name: String, val latitude: Double, val longitude: Double)
