/*
 * Holds fixed composable lambdas for the become-customer screen in one object, so each instance is
 * created once and reused across recompositions. When the app bar lambda runs, it fetches the
 * back-button lambda from this object. Five icon lambdas each draw one service icon tinted with
 * the theme's primary color.
 */
package com.talvora.city.module.new_sw.ui.screens.become_customer

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.talvora.city.module.new_sw.R
import com.talvora.libs.designsystem.core.components.appbar.AppBar
import com.talvora.libs.designsystem.core.components.appbar.AppBarBackNavigationButton
import com.talvora.libs.designsystem.core.components.appbar.AppBarStyle
import com.talvora.libs.designsystem.core.theme.GlobalTheme

@Suppress("ktlint:standard:function-naming")
internal object `ComposableSingletons$NeuSWBecomeCustomerScreenKt` {
    /**
     * Has a ColumnScope receiver, so it runs only where a ColumnScope exists, such as the
     * navigation icon slot below.
     */
    internal val `lambda$926758576`: @Composable ColumnScope.() -> Unit =
        {
            AppBarBackNavigationButton()
        }

    /**
     * Builds a left-aligned app bar whose title is read from string resources at composition, so
     * it follows the device language.
     */
    internal val `lambda$1411522882`: @Composable () -> Unit =
        {
            AppBar(
                style = AppBarStyle.NORMAL_LEFT_ALIGNED,
                title = stringResource(id = R.string.new_sw_dashboard_item_become_customer_title),
                navigationIcon = `ComposableSingletons$NeuSWBecomeCustomerScreenKt`.`lambda$926758576`,
            )
        }

    /**
     * A null content description marks the icon as decorative, so accessibility services skip it,
     * as in the four lambdas below.
     */
    internal val `lambda$-1747308753`: @Composable ColumnScope.() -> Unit =
        {
            Icon(
                painter = painterResource(id = GlobalTheme.icons.energy),
                contentDescription = null,
                tint = GlobalTheme.colors.primary,
            )
        }

    internal val `lambda$1902006246`: @Composable ColumnScope.() -> Unit =
        {
            Icon(
                painter = painterResource(id = GlobalTheme.icons.heating),
                contentDescription = null,
                tint = GlobalTheme.colors.primary,
            )
        }

    internal val `lambda$-475585625`: @Composable ColumnScope.() -> Unit =
        {
            Icon(
                painter = painterResource(id = GlobalTheme.icons.internet),
                contentDescription = null,
                tint = GlobalTheme.colors.primary,
            )
        }

    internal val `lambda$1441789800`: @Composable ColumnScope.() -> Unit =
        {
            Icon(
                painter = painterResource(id = GlobalTheme.icons.telephone),
                contentDescription = null,
                tint = GlobalTheme.colors.primary,
            )
        }

    internal val `lambda$-935802071`: @Composable ColumnScope.() -> Unit =
        {
            Icon(
                painter = painterResource(id = GlobalTheme.icons.tv),
                contentDescription = null,
                tint = GlobalTheme.colors.primary,
            )
        }
}
