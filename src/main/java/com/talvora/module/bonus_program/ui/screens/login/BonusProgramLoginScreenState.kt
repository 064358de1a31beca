/*
 * Login screen UI state: a loading flag and the last profile result, or null.
 */
package com.talvora.module.bonus_program.ui.screens.login

import talvora.city.bonus_program.models.BonusProgramProfile

data class BonusProgramLoginScreenState(
    val isLoading: Boolean = false,
    val loginResult: Result<BonusProgramProfile>? = null
)
