/*
 * Renders only a fixed text label, with no inputs or state.
 */
package com.talvora.libs.designsystem.core.components.forms.fields

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
fun ChipField() {
    Text(text = "ChipField")
}
