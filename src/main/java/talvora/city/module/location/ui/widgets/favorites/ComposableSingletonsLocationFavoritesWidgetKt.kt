/*
 * Holds one composable lambda that draws the fixed "Alle anzeigen" label inside a row. It is built
 * once when the object is first used, so every caller reuses the same instance instead of a fresh
 * lambda.
 */
package talvora.city.module.location.ui.widgets.favorites

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object ComposableSingletonsLocationFavoritesWidgetKt {
  // Content of the "show all" text button in the favorites widget
  internal val showAllButtonContent: @Composable RowScope.() -> Unit = {
    Text(text = "Alle anzeigen")
  }
}
