/*
 * Holds shared composable UI pieces for the change-payment screen: a left-aligned app bar showing
 * a fixed title with a back navigation button in its icon slot, and an uppercased text label for a
 * row-scoped slot.
 */
package talvora.ticketing.module.handyticket.ui.screens.subscriptions.changePayment

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.talvora.libs.designsystem.core.components.appbar.AppBarBackNavigationButton
import com.talvora.libs.designsystem.core.components.appbar.AppBar
import com.talvora.libs.designsystem.core.components.appbar.AppBarStyle

object SubscriptionChangePaymentScreenParts {
  internal val backNavigationButton : @Composable (ColumnScope.() -> Unit) = {
        AppBarBackNavigationButton()
      }

  internal val topBar : @Composable (() -> Unit) = {
        AppBar(
        	style = AppBarStyle.NORMAL_LEFT_ALIGNED, 
        	title = "Zahlungsmethode \u00E4ndern", 
        	navigationIcon = backNavigationButton, 
        )
      }

  /**
   * Kotlin's uppercase() ignores the device locale, so the label's case is the same on every
   * device.
   */
  internal val cancelLabel : @Composable (RowScope.() -> Unit) = {
        Text(
        	text = "K\u00FCndigen".uppercase()
        )
      }

}
