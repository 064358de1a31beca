/*
 * Holds two composable lambdas that are each created once as values of an object and then reused.
 * The first draws a back navigation button in a column scope. The second passes it as the
 * navigation icon of a left-aligned app bar.
 */
package talvora.ticketing.module.handyticket.ui.screens.subscriptions.list

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

import com.talvora.libs.designsystem.core.components.appbar.AppBar
import com.talvora.libs.designsystem.core.components.appbar.AppBarBackNavigationButton
import com.talvora.libs.designsystem.core.components.appbar.AppBarStyle

object SubscriptionListScreenParts {
  /**
   * Stored as a value so that the app bar lambda below refers to this same instance on every
   * recomposition.
   */
  internal val backNavigationButton : @Composable ColumnScope.() -> Unit = {
    AppBarBackNavigationButton()
  }

  // App bar of the subscription list with a back navigation button
  internal val topBar : @Composable () -> Unit = {
    AppBar(
      style = AppBarStyle.NORMAL_LEFT_ALIGNED,
      title = "Abos",
      navigationIcon = backNavigationButton
    )
  }
}
