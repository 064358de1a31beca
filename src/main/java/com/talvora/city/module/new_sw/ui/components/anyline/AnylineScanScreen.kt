/*
 * Declares a composable function whose body emits no UI content.
 */
package com.talvora.city.module.new_sw.ui.components.anyline

import androidx.compose.runtime.Composable

@Composable
fun AnylineScanScreen() {
}
