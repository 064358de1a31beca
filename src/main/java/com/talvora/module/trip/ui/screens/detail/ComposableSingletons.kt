/*
 * Holds fixed composable lambdas as vals of one object, so each is created once and the same
 * instance is passed as slot content wherever it is used.
 */
package com.talvora.module.trip.ui.screens.detail

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.talvora.libs.designsystem.core.components.appbar.AppBarBackNavigationButton
import com.talvora.libs.designsystem.core.theme.GlobalTheme

object TripDetailScreenSlots {
    internal val emptyContent: @Composable () -> Unit = {
        // NO-OP ACTION
    }
    /**
     * A null contentDescription marks the icon as decorative for accessibility services.
     */
    internal val ticketsIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(GlobalTheme.icons.tickets),
            contentDescription = null,
            tint = GlobalTheme.colors.onPrimaryHighEmphasis,
        )
    }
    /**
     * The ColumnScope receiver means this can only fill a slot that is invoked inside a column.
     */
    internal val backNavigationButton: @Composable ColumnScope.() -> Unit = {
        AppBarBackNavigationButton()
    }
    /**
     * With no tint given, Icon falls back to the current content color.
     */
    internal val arrowBackIcon: @Composable () -> Unit = {
        Icon(painter = painterResource(GlobalTheme.icons.arrowBack), contentDescription = null)
    }
}
