/*
 * Holds two stored composable lambdas. The first draws the back navigation button. The second
 * builds a left-aligned app bar, titled with the disruptions list string resource, and places the
 * first lambda in its navigation slot.
 */
package com.talvora.city.module.disruptions.ui.screens.list

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.talvora.city.module.disruptions.R
import com.talvora.libs.designsystem.core.components.appbar.AppBar
import com.talvora.libs.designsystem.core.components.appbar.AppBarBackNavigationButton
import com.talvora.libs.designsystem.core.components.appbar.AppBarStyle

internal object ComposableSingletonsDisruptionsListScreen {
    internal val `lambda$-1794627930`: @Composable ColumnScope.() -> Unit = {
        AppBarBackNavigationButton()
    }

    /**
     * The title is resolved through stringResource on each composition, so it follows the current
     * locale's resources.
     */
    internal val `lambda$-807732424`: @Composable () -> Unit = {
        AppBar(
            style = AppBarStyle.NORMAL_LEFT_ALIGNED,
            title = stringResource(id = R.string.disruptions_list_app_bar_title),
            navigationIcon = `lambda$-1794627930`
        )
    }
}
