/*
 * Supplies ready-made composable content for the bus line list screen. It holds a left-aligned app
 * bar with a localized title, whose left slot shows a back navigation button. It also holds a 32
 * dp bus icon tinted with the theme's high-emphasis surface color.
 */
package com.talvora.city.module.disruptions.ui.screens.buslines_list

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.talvora.city.module.disruptions.R
import com.talvora.libs.designsystem.core.components.appbar.AppBar
import com.talvora.libs.designsystem.core.components.appbar.AppBarBackNavigationButton
import com.talvora.libs.designsystem.core.components.appbar.AppBarStyle
import com.talvora.libs.designsystem.core.theme.GlobalTheme

/**
 * Each field is a read-only lambda created once with the object, so every read returns the same
 * instance.
 */
internal object ComposableSingletonsBusLinesListScreen {
    // Back navigation shown on the left side of the app bar
    internal val `lambda$670055722`: @Composable ColumnScope.() -> Unit = {
        AppBarBackNavigationButton()
    }

    /**
     * The left slot receives the existing `lambda$670055722` field rather than a new lambda, and
     * the title is resolved from a string resource at composition time.
     */
    internal val `lambda$-1605561156`: @Composable () -> Unit = {
        AppBar(
            style = AppBarStyle.NORMAL_LEFT_ALIGNED,
            title = stringResource(
                id = R.string.disruptions_bus_lines_list_appbar_title
            ),
            navigationIcon = `lambda$670055722`
        )
    }

    // Bus icon shown in each bus line list item
    internal val `lambda$-2063444630`: @Composable ColumnScope.() -> Unit = {
        Icon(
            painter = painterResource(
                id = GlobalTheme.icons.bus
            ),
            contentDescription = null,
            modifier = Modifier.size(32.dp),
            tint = GlobalTheme.colors.onSurfaceHighEmphasis
        )
    }
}
