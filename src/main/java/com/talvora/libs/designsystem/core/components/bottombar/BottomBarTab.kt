/*
 * One tab of the bottom bar: its label and icon, the route of its destination, and the content that
 * destination shows.
 */
package com.talvora.libs.designsystem.core.components.bottombar

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable

data class BottomBarTab(
    @StringRes val label: Int,
    @DrawableRes val icon: Int,
    val route: String,
    val content: @Composable () -> Unit,
)
