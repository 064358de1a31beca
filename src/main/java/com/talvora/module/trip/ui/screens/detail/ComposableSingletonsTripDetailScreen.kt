/*
 * Holds reusable composable lambdas for the trip detail screen as shared single instances: an
 * empty content slot, a back-arrow icon, a back navigation button run in a column scope, and a
 * tickets icon tinted with the theme's high-emphasis on-primary color.
 */
package com.talvora.module.trip.ui.screens.detail

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.talvora.libs.designsystem.core.components.appbar.AppBarBackNavigationButton
import com.talvora.libs.designsystem.core.theme.GlobalTheme

internal object `ComposableSingletons$TripDetailScreenKt` {

    val `lambda$1586630403`: @Composable () -> Unit = {}

    val `lambda$2135447329`: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = GlobalTheme.icons.arrowBack),
            contentDescription = null,
        )
    }

    val `lambda$1619369851`: @Composable ColumnScope.() -> Unit = {
        AppBarBackNavigationButton()
    }

    /**
     * A null content description marks this icon as decorative for accessibility services.
     */
    val `lambda$1462832306`: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = GlobalTheme.icons.tickets),
            contentDescription = null,
            tint = GlobalTheme.colors.onPrimaryHighEmphasis,
        )
    }
}
