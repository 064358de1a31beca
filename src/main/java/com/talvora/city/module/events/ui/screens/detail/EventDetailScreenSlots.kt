/*
 * Holds fixed composable slot contents for the event detail screen, so the same lambda instances
 * are reused across compositions: a back-navigation button, an empty slot and four icons that
 * lead the time, address, room and link rows.
 */
package com.talvora.city.module.events.ui.screens.detail

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import com.talvora.city.module.events.R
import com.talvora.libs.designsystem.core.components.appbar.AppBarBackNavigationButton
import com.talvora.libs.designsystem.core.theme.GlobalTheme

internal object EventDetailScreenSlots {
  internal val backButton: @Composable (ColumnScope.() -> Unit) = { AppBarBackNavigationButton() }

  internal val emptySlot: @Composable (ColumnScope.() -> Unit) = {}

  /**
   * The schedule, location, meeting room and globe icons all pass a null content description, so
   * screen readers skip them, and all share the medium-emphasis surface tint.
   */
  internal val scheduleIcon: @Composable (ColumnScope.() -> Unit) = {
    Icon(painter = painterResource(id = GlobalTheme.icons.schedule), contentDescription =
        null, tint = GlobalTheme.colors.onSurfaceMediumEmphasis)
  }

  internal val locationIcon: @Composable (ColumnScope.() -> Unit) = {
    Icon(painter = painterResource(id = GlobalTheme.icons.locationOn), contentDescription =
        null, tint = GlobalTheme.colors.onSurfaceMediumEmphasis)
  }

  internal val roomIcon: @Composable (ColumnScope.() -> Unit) = {
    Icon(painter = painterResource(id = GlobalTheme.icons.meetingRoom), contentDescription =
        null, tint = GlobalTheme.colors.onSurfaceMediumEmphasis)
  }

  /**
   * Unlike the others, this icon comes from the events module's own drawables, not the theme's
   * icon set.
   */
  internal val linkIcon: @Composable (ColumnScope.() -> Unit) = {
    Icon(painter = painterResource(id = R.drawable.ic_global_24pt), contentDescription = null, tint
        = GlobalTheme.colors.onSurfaceMediumEmphasis)
  }
}
