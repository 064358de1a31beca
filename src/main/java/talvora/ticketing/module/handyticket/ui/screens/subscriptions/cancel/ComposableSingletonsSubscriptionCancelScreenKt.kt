/*
 * Keeps the fixed composable content of the subscription cancel screen in one internal singleton,
 * so each lambda is created once and reused rather than rebuilt on recomposition. The app bar
 * lambda reads the back-button field only when it is invoked. Labels are hard-coded German text.
 * The cancel label is uppercased with Locale.ROOT, so its casing does not vary with the device
 * locale.
 */
package talvora.ticketing.module.handyticket.ui.screens.subscriptions.cancel

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.talvora.libs.designsystem.core.components.appbar.AppBar
import com.talvora.libs.designsystem.core.components.appbar.AppBarBackNavigationButton
import com.talvora.libs.designsystem.core.components.appbar.AppBarStyle
import com.talvora.libs.designsystem.core.theme.GlobalTheme

import java.util.Locale

// Shared composable lambdas used by the subscription cancel screen.
internal object SubscriptionCancelScreenParts {
  // Content of the reload button: refresh icon followed by the label.
  val reloadButtonContent: @Composable RowScope.() -> Unit = {
    Icon(
        painterResource(GlobalTheme.icons.refresh),
        contentDescription = null)
    Spacer(Modifier.width(12.dp))
    Text("Erneut laden")
  }
  // Content of the cancel button.
  val cancelButtonContent: @Composable RowScope.() -> Unit = {
    Text("K\u00fcndigen".uppercase(Locale.ROOT))
  }
  /**
   * Passed as the navigation icon of the app bar below.
   */
  val backNavigationButton: @Composable ColumnScope.() -> Unit = {
    AppBarBackNavigationButton()
  }
  // App bar of the screen with a back navigation button.
  val topBar: @Composable () -> Unit = {
    AppBar(
        style = AppBarStyle.NORMAL_LEFT_ALIGNED,
        title = "K\u00fcndigen",
        navigationIcon = backNavigationButton)
  }
}
