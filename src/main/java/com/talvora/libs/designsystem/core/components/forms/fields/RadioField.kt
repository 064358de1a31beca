/*
 * Renders a composable that shows nothing but a fixed text label.
 */
package com.talvora.libs.designsystem.core.components.forms.fields

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
public fun RadioField() {
    Text(text = "RadioFiled")
}
