/*
 * Holds the decoded address JSON as separate pools of streets, numbers and cities.
 */
package com.galdebex.loremdata.core.datasets.address

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AddressDTO(
    @SerialName("street")
    val streets: List<String>,
    @SerialName("number")
    val numbers: List<String>,
    @SerialName("cities")
    val cities: List<City>
)
