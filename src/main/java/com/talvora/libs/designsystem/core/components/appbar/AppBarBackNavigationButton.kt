/*
 * Draws an app bar back button as a thin wrapper over AppBarNavigationIcon, defaulting to the
 * theme's back arrow and a localized navigate-back description.
 */
package com.talvora.libs.designsystem.core.components.appbar

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.talvora.libs.designsystem.R
import com.talvora.libs.designsystem.core.theme.GlobalTheme

@Composable
fun AppBarBackNavigationButton(
    @DrawableRes icon: Int = GlobalTheme.icons.arrowBack,
    contentDescription: String = stringResource(R.string.design_system_content_description_navigate_back),
    onClick: (() -> Unit)? = null,
) {
    // Read during composition, not at click time; if no owner is provided this is null, and a
    // click with no onClick then does nothing.
    val localBackDispatcher = LocalOnBackPressedDispatcherOwner.current
    // onClick?.invoke() yields Unit, never null, so the dispatcher is reached only when onClick is
    // null.
    AppBarNavigationIcon(
        icon = icon,
        contentDescription = contentDescription,
        // Without an explicit click handler, fall back to the system back dispatcher
        onClick = { onClick?.invoke() ?: localBackDispatcher?.onBackPressedDispatcher?.onBackPressed() },
    )
}
