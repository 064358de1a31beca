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

object `ComposableSingletons$TripDetailScreenKt` {
    internal val `lambda$1586630403`: @Composable () -> Unit = {
        // NO-OP ACTION
    }
    /**
     * A null contentDescription marks the icon as decorative for accessibility services.
     */
    internal val `lambda$1462832306`: @Composable () -> Unit = {
        Icon(
            painter = painterResource(GlobalTheme.icons.tickets),
            contentDescription = null,
            tint = GlobalTheme.colors.onPrimaryHighEmphasis,
        )
    }
    /**
     * The ColumnScope receiver means this can only fill a slot that is invoked inside a column.
     */
    internal val `lambda$1619369851`: @Composable ColumnScope.() -> Unit = {
        AppBarBackNavigationButton()
    }
    /**
     * With no tint given, Icon falls back to the current content color.
     */
    internal val `lambda$2135447329`: @Composable () -> Unit = {
        Icon(painter = painterResource(GlobalTheme.icons.arrowBack), contentDescription = null)
    }
}
