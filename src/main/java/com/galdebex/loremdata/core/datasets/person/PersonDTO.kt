/*
 * Mirrors the person JSON asset as plain string lists; SerialName maps its snake_case name keys,
 * while the remaining keys already match the property names.
 */
package com.galdebex.loremdata.core.datasets.person

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PersonDTO(
    @SerialName("first_names_male")
    val firstNamesMale: List<String>,
    @SerialName("first_names_female")
    val firstNamesFemale: List<String>,
    @SerialName("last_names")
    val lastNames: List<String>,
    val genders: List<String>,
    val salutations: List<String>,
    val titles: List<String>,
    val birthdays: List<String>,
    val nicknames: List<String>
)
