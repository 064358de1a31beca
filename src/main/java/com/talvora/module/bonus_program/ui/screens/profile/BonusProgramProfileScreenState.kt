/*
 * Immutable UI state for the bonus program profile screen. By default nothing is loading, there is
 * no profile yet and the birthday cannot be edited.
 */
package com.talvora.module.bonus_program.ui.screens.profile

import talvora.city.bonus_program.models.BonusProgramProfile

data class BonusProgramProfileScreenState(
    val isLoading: Boolean = false,
    val userProfile: BonusProgramProfile? = null,
    val isBirthdayEditable: Boolean = false,
)
