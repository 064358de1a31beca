/*
 * Gives the view-code-again screen's app bar a back navigation button as a reusable composable
 * lambda.
 */
package com.talvora.module.bonus_program.ui.screens.redemption

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.talvora.libs.designsystem.core.components.appbar.AppBarBackNavigationButton

internal val viewCodeAgainAppBarNavigation: @Composable (ColumnScope.() -> Unit) =
    { AppBarBackNavigationButton() }
