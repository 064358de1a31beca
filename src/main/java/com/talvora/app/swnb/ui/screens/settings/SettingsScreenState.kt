/*
 * Settings screen state; bonusProgramProfile defaults to null until a profile is set.
 */
package com.talvora.app.swnb.ui.screens.settings

import talvora.city.bonus_program.models.BonusProgramProfile

data class SettingsScreenState(
    val isLoading : Boolean = false,
    val bonusProgramProfile : BonusProgramProfile? = null,
)
