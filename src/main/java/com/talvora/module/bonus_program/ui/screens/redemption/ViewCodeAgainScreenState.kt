/*
 * Holds the redemption screen's UI state: a loading flag and the optionally loaded bonus
 * redemption.
 */
package com.talvora.module.bonus_program.ui.screens.redemption

import talvora.city.bonus_program.models.BonusRedemption

data class ViewCodeAgainScreenState(
    val isLoading: Boolean = false,
    val bonusRedemption: BonusRedemption? = null
)
