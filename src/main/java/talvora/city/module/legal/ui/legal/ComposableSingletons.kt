/*
 * Holds a composable lambda in one shared object, so every caller reuses the same back-button app
 * bar content instead of building a new lambda.
 */
package talvora.city.module.legal.ui.legal

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.talvora.libs.designsystem.core.components.appbar.AppBarBackNavigationButton

object ComposableSingletons {
  /** App bar content of the legal screen: a back navigation button. */
  val appBarNavigation: @Composable ColumnScope.() -> Unit = {
    AppBarBackNavigationButton()
  }
}
