/*
 * Renders a composable that shows only the fixed text "FileField".
 */
package com.talvora.libs.designsystem.core.components.forms.fields

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
public fun FileField() {
    Text(text = "FileField")
}
