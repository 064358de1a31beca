/*
 * Keeps one back button for the customer-center redeem screen's app bar, built once when the
 * object is first used.
 */
package com.talvora.module.bonus_program.ui.screens.customer_center

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

import com.talvora.libs.designsystem.core.components.appbar.AppBarBackNavigationButton

/**
 * Holds the navigation icon for the AppBar.
 * See [AppBarBackNavigationButton].
 */
object ComposableSingletonsRedeemInCustomerCenterScreen {

    /**
     * Set in init, so it is already assigned whenever the screen reads it.
     */
    lateinit var appBarNavigationIcon: @Composable ColumnScope.() -> Unit

    init {
        appBarNavigationIcon = {
            AppBarBackNavigationButton()
        }
    }
}
