/*
 * Holds a person's details as plain strings; fullName is stored separately, not built from
 * firstName and lastName.
 */
package com.galdebex.loremdata.core.datasets.person

data class Person(
    val firstName: String,
    val lastName: String,
    val fullName: String,
    val gender: String,
    val salutation: String,
    val title: String,
    val birthday: String,
    val nickname: String,
)
