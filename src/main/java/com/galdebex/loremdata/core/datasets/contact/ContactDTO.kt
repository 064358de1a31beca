/*
 * Mirrors the contact JSON asset: each key holds a list of candidate values, and SerialName maps
 * its snake_case keys onto these properties.
 */
package com.galdebex.loremdata.core.datasets.contact

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ContactDTO(

    @SerialName("numbers_mobile")
    val mobileNumbers: List<String>,

    @SerialName("numbers_landline")
    val landlineNumbers: List<String>,

    @SerialName("email_addresses")
    val emails: List<String>,

    val websites: List<String>,

)
