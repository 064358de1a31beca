/*
 * Declares a composable screen that emits no UI, as its body is empty.
 */
package talvora.city.module.traffic.ui.screens.list

import androidx.compose.runtime.Composable

@Composable
fun NetworkPlansListScreen() {
}
