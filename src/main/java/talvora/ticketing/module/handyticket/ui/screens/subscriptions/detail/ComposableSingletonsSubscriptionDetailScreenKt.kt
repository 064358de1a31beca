/*
 * Holds fixed composable lambdas for the subscription detail screen: a back navigation button used
 * inside a column, and uppercase German labels for the change payment method and cancel actions,
 * used inside a row.
 */
package talvora.ticketing.module.handyticket.ui.screens.subscriptions.detail

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.talvora.libs.designsystem.core.components.appbar.AppBarBackNavigationButton

internal object ComposableSingletonsSubscriptionDetailScreenKt {
  internal val appBarBackButtonLambda: @Composable ColumnScope.() -> Unit = {
    AppBarBackNavigationButton()
  }

  /**
   * The label is uppercased at each composition, so the text shows in capitals whatever its source
   * spelling.
   */
  internal val changePaymentMethodLambda: @Composable RowScope.() -> Unit = {
    Text(
        "Zahlungsmethode ändern".uppercase(),
    )
  }

  internal val cancelLambda: @Composable RowScope.() -> Unit = {
    Text(
        "Kündigen".uppercase(),
    )
  }
}
