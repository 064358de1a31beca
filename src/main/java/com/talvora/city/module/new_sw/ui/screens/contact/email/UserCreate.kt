/*
 * Mutable data holder pairing a name, email address and phone number.
 */
package com.talvora.city.module.new_sw.ui.screens.contact.email

data class UserCreate(
    var name: String,
    var email: String,
    var phoneNumber: String,
)
