/*
 * Holds one stored composable lambda, run in a column scope, that only draws the design-system
 * back navigation button.
 */
package com.talvora.city.module.disruptions.ui.screens.detail

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

import com.talvora.libs.designsystem.core.components.appbar.AppBarBackNavigationButton

internal object ComposableSingletonsDisruptionDetailScreen {
    internal val `lambda$-2025164175`: @Composable ColumnScope.() -> Unit = {
        AppBarBackNavigationButton()
    }
}
