/*
 * Immutable value pairing a street and house number with a City.
 */
package com.galdebex.loremdata.core.datasets.address

data class Address(
    val street: String,
    val number: String,
    val city: City
)
