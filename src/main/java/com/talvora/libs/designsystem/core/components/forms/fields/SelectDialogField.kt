/*
 * Renders a composable that shows only a fixed text label, with no dialog.
 */
package com.talvora.libs.designsystem.core.components.forms.fields

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
public fun SelectDialogField() {
    Text(text = "SelectDialogField")
}
