/*
 * Holds the bonus detail screen's state as immutable values. By default nothing is loaded, login
 * is required first, and redemption is not allowed.
 */
package com.talvora.module.bonus_program.ui.screens.detail

import talvora.city.bonus_program.models.Bonus
import talvora.city.bonus_program.models.BonusProgramProfile
import talvora.city.bonus_program.models.BonusRedemption

data class BonusDetailScreenState(
    val isLoading:Boolean = false,
    val needLoginFirst:Boolean = true,
    val isBonusRedeemable:Boolean = false,
    val bonus:Bonus? = null,
    val bonusProgramProfile:BonusProgramProfile? = null,
    val quantityLimitation:Int? = null,
    val bonusRedemption:BonusRedemption? = null,
)
