/*
 * Reads the title, partner logo and bonus id from the route arguments once, when the view model is
 * built.
 */
package com.talvora.module.bonus_program.ui.screens.customer_center

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

/**
 * Gets the input parameters from the route definition.
 */
internal class RedeemInCustomerCenterViewModel(
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * A missing argument becomes an empty string, so the screen never sees null.
     */
    val bonusTitle = savedStateHandle.get<String>("bonusTitle") ?: ""
    @Suppress("unused")
    val partnerLogo = savedStateHandle.get<String>("partnerLogo") ?: ""
    val bonusId = savedStateHandle.get<String>("bonusId") ?: ""
}
