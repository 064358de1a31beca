/*
 * Holds the bonus redemption form's app bar back button, email title and mail icon as composable
 * lambda values on one object, so each is created once and the same instance is reused wherever it
 * is passed.
 */
package com.talvora.module.bonus_program.ui.screens.form

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.talvora.city.module.bonus_program.R
import com.talvora.libs.designsystem.core.components.appbar.AppBarBackNavigationButton
import com.talvora.libs.designsystem.core.theme.GlobalTheme

internal object ComposableSingletonsBonusRedemptionFormScreenKt {
  // Navigation icon slot of the app bar.
  internal val appBarNavigationIcon: @Composable ColumnScope.() -> Unit = {
    AppBarBackNavigationButton()
  }

  /**
   * The title is read from string resources during composition, so it follows the current locale.
   */
  internal val emailTitle: @Composable () -> Unit = {
    Text(text = stringResource(R.string.bonus_redemption_email_title))
  }

  /**
   * The icon has its own localized content description for accessibility services.
   */
  internal val emailIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(GlobalTheme.icons.mail),
        contentDescription =
            stringResource(R.string.bonus_redemption_email_title_content_description),
    )
  }
}
