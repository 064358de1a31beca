/*
 * Form screen state: a loading flag, off by default, and an optional bonus that starts as null.
 */
package com.talvora.module.bonus_program.ui.screens.form

import talvora.city.bonus_program.models.Bonus

data class BonusRedemptionFormScreenState(
    val isLoading:Boolean = false,
    val bonus:Bonus? = null,
)
