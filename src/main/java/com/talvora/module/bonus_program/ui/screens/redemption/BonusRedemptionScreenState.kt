/*
 * Holds the redemption screen's state: a loading flag plus an optional bonus and redemption, all
 * empty by default.
 */
package com.talvora.module.bonus_program.ui.screens.redemption

import talvora.city.bonus_program.models.Bonus
import talvora.city.bonus_program.models.BonusRedemption

data class BonusRedemptionScreenState(
    val isLoading: Boolean = false,
    val bonus: Bonus? = null,
    val redemption: BonusRedemption? = null,
)
