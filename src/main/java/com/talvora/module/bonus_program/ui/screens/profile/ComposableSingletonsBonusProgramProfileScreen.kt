/*
 * Keeps three fixed composable lambdas for the bonus profile screen as fields of one object, so
 * each is created once and can be reused. topBar draws a left-aligned app bar whose
 * title comes from a string resource, and it uses appBarNavigationIcon as its back button.
 * loadingItem fills a lazy list item while content is pending.
 */
package com.talvora.module.bonus_program.ui.screens.profile

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.talvora.city.module.bonus_program.R
import com.talvora.libs.designsystem.core.components.appbar.AppBar
import com.talvora.libs.designsystem.core.components.appbar.AppBarBackNavigationButton
import com.talvora.libs.designsystem.core.components.appbar.AppBarStyle
import com.talvora.libs.designsystem.core.components.skeleton.Skeleton

internal object ComposableSingletonsBonusProgramProfileScreenKt {

    /**
     * appBarNavigationIcon is declared below, but it is read only when this lambda runs, after the
     * object has set up all its fields, so it is never null here.
     */
    val topBar: @Composable () -> Unit = {
        AppBar(
            style = AppBarStyle.NORMAL_LEFT_ALIGNED,
            title = stringResource(R.string.bonus_profile_title),
            navigationIcon = appBarNavigationIcon
        )
    }

    /**
     * Its ColumnScope receiver matches the type that AppBar takes as navigationButton above.
     */
    val appBarNavigationIcon: @Composable ColumnScope.() -> Unit = {
        AppBarBackNavigationButton()
    }

    // Skeleton placeholder shown while the profile is loading
    val loadingItem: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(32.dp))
        Skeleton.ListItem()
        Skeleton.ListItem()
    }
}
