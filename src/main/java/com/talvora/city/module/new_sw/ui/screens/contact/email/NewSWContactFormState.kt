/*
 * Holds one snapshot of a contact form: loading flag, last error, auto-validation switch and user
 * data, defaulting to an idle, empty form.
 */
package com.talvora.city.module.new_sw.ui.screens.contact.email

data class NewSWContactFormState(
    val isLoading: Boolean = false,
    val error: Throwable? = null,
    val autoValidate: Boolean = false,
    val user: UserCreate = UserCreate("", "", ""),
)
