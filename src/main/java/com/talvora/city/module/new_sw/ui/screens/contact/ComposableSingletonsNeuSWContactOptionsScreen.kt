/*
 * Holds fixed composable lambdas for the contact options screen: an app bar with the contact title
 * and a back button, plus two primary-tinted icons, one city and one mail. Because they are object
 * properties, each lambda is built once and can be reused rather than recreated.
 */
package com.talvora.city.module.new_sw.ui.screens.contact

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

internal object ComposableSingletonsNeuSWContactOptionsScreen {
    /**
     * Reads lambda686344609 only when this lambda runs, not when the object is set up, so it works
     * even though that property is declared below.
     */
    val lambda1876432653: @Composable () -> Unit = {
            AppBar(
                style = AppBarStyle.NORMAL_LEFT_ALIGNED,
                title = stringResource(R.string.new_sw_contact_title),
                navigationIcon = lambda686344609
            )
        }

    /**
     * Passed as the app bar's navigation icon.
     */
    val lambda686344609: @Composable ColumnScope.() -> Unit = {
            AppBarBackNavigationButton()
        }

    /**
     * A null content description marks the icon as decorative, so accessibility services skip it.
     */
    val lambda823955735: @Composable ColumnScope.() -> Unit = {
                    Icon(
                        painter = painterResource(id = GlobalTheme.icons.city),
                        contentDescription = null,
                        tint = GlobalTheme.colors.primary
                    )
                }

    /**
     * Same pattern as the city icon, using the theme's mail icon.
     */
    val lambda2104707776: @Composable ColumnScope.() -> Unit = {
                    Icon(
                        painter = painterResource(id = GlobalTheme.icons.mail),
                        contentDescription = null,
                        tint = GlobalTheme.colors.primary
                    )
                }
}
