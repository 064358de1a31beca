/*
 * Holds the last send result, the loading flag and the chosen contact type; the result stays null
 * until a send finishes.
 */
package com.talvora.city.module.new_sw.ui.screens.contact.email

import talvora.city.sdk.new_sw.models.contact.PreferredContactType

data class TempNeuSWContactScreenState(
    val requestResult: Result<Any>? = null,
    val isLoading: Boolean? = false,
    val selectedContactType: PreferredContactType = PreferredContactType.MAIL
)
