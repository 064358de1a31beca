/*
 * Holds one generated contact record made of four plain strings.
 */
package com.galdebex.loremdata.core.datasets.contact

data class Contact(
    val mobile: String,
    val landline: String,
    val website: String,
    val email: String
)
