/*
 * Holds fixed composable slot contents for the event detail screen, so the same lambda instances
 * are reused across compositions: a back-navigation button, an empty slot and four icons.
 */
package com.talvora.city.module.events.ui.screens.detail

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import com.talvora.city.module.events.R
import com.talvora.libs.designsystem.core.components.appbar.AppBarBackNavigationButton
import com.talvora.libs.designsystem.core.theme.GlobalTheme

internal object ComposableSingletonsEventDetailScreen {
  internal val `lambda$-616528749`: @Composable (ColumnScope.() -> Unit) = { AppBarBackNavigationButton() }

  internal val `lambda$-1831161822`: @Composable (ColumnScope.() -> Unit) = {}

  /**
   * The schedule, location, meeting room and globe icons all pass a null content description, so
   * screen readers skip them, and all share the medium-emphasis surface tint.
   */
  internal val `lambda$-1394683480`: @Composable (ColumnScope.() -> Unit) = {
    Icon(painter = painterResource(id = GlobalTheme.icons.schedule), contentDescription =
        null, tint = GlobalTheme.colors.onSurfaceMediumEmphasis)
  }

  internal val `lambda$308717381`: @Composable (ColumnScope.() -> Unit) = {
    Icon(painter = painterResource(id = GlobalTheme.icons.locationOn), contentDescription =
        null, tint = GlobalTheme.colors.onSurfaceMediumEmphasis)
  }

  internal val `lambda$2102514642`: @Composable (ColumnScope.() -> Unit) = {
    Icon(painter = painterResource(id = GlobalTheme.icons.meetingRoom), contentDescription =
        null, tint = GlobalTheme.colors.onSurfaceMediumEmphasis)
  }

  /**
   * Unlike the others, this icon comes from the events module's own drawables, not the theme's
   * icon set.
   */
  internal val `lambda$-1116741235`: @Composable (ColumnScope.() -> Unit) = {
    Icon(painter = painterResource(id = R.drawable.ic_global_24pt), contentDescription = null, tint
        = GlobalTheme.colors.onSurfaceMediumEmphasis)
  }
}
