/*
 * Keeps composable slot lambdas as vals inside nested objects, so each lambda is created once and
 * reused rather than rebuilt on every recomposition. Each receiver type matches the slot it fills:
 * RowScope for button content, ColumnScope for headlines.
 */
package com.talvora.module.bonus_program.ui.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.talvora.city.module.bonus_program.R
import com.talvora.libs.designsystem.R as DesignSystemR

// Shared composable lambdas used by the bonus profile screens.
object ComposableSingletonsBonusProfile {
  // Button labels for the date picker dialog.
  object BonusProfileUserInfoKt {
    /**
     * Each lambda resolves its string at composition time, so a locale change updates the label.
     */
    internal val declineButtonText: @Composable RowScope.() -> Unit = {
      Text(text = stringResource(DesignSystemR.string.ds_datefield_button_decline))
    }

    internal val acceptButtonText: @Composable RowScope.() -> Unit = {
      Text(text = stringResource(DesignSystemR.string.ds_datefield_button_accept))
    }
  }

  // Headlines for the redemption list items.
  object BonusProfileRedemptionInfoKt {
    /**
     * Label strings come from this module's resources, while the button labels above come from the
     * design system's resources.
     */
    internal val availableRedemptionsHeadline: @Composable ColumnScope.() -> Unit = {
      Text(text = stringResource(R.string.bonus_profile_available_redemptions))
    }

    internal val redeemedRedemptionsHeadline: @Composable ColumnScope.() -> Unit = {
      Text(text = stringResource(R.string.bonus_profile_redeemed_redemptions))
    }
  }
}
