/*
 * Holds one composable lambda that draws the fixed "Alle anzeigen" label inside a row. It is built
 * once when the object is first used, so every caller reuses the same instance instead of a fresh
 * lambda.
 */
package talvora.city.module.location.ui.widgets.favorites

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import kotlin.Function3

object ComposableSingletonsLocationFavoritesWidgetKt {
  // Content of the "show all" text button in the favorites widget
  internal lateinit var lambda: Function3<RowScope, Composer, Int, Unit>
    private set

  /**
   * Runs once, on first access to the object, so lambda is set before anyone reads it. The fixed
   * key keeps the instance's identity stable.
   */
  init {
    // The builder's result is cast to the three-argument function type stored in lambda, which is
    // why the unchecked-cast warning is suppressed.
    @Suppress("UNCHECKED_CAST")
    lambda = composableLambdaInstance(
      key = -1490205236, tracked = false,
      block = @Composable { _: RowScope ->
        Text(text = "Alle anzeigen")
      }
    ) as Function3<RowScope, Composer, Int, Unit>
  }
}
