/*
 * Draws an outlined text field that behaves like a button. Its value is always empty and it never
 * accepts input. The given text appears only as the placeholder, and taps are passed to onClick
 * through a clickable modifier.
 */
package com.talvora.module.trip.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.talvora.libs.designsystem.core.theme.GlobalTheme

/**
 * text is shown as the placeholder in labelLarge style; a null leadingIcon leaves the field
 * without an icon slot.
 */
@Composable
fun ClickableTextField(
    text: String,
    leadingIcon: @Composable (() -> Unit)? = null,
    onClick: () -> Unit,
) {
    // The field is disabled so only the clickable modifier reacts; disabled colors keep the enabled look.
    val colors = OutlinedTextFieldDefaults.colors().copy(
        disabledTextColor = MaterialTheme.colorScheme.onSurface,
        disabledIndicatorColor = MaterialTheme.colorScheme.outline,
        disabledPlaceholderColor = MaterialTheme.colorScheme.onSurfaceVariant,
        disabledLabelColor = MaterialTheme.colorScheme.onSurfaceVariant,
        disabledLeadingIconColor = MaterialTheme.colorScheme.onSurfaceVariant,
        disabledTrailingIconColor = MaterialTheme.colorScheme.onSurfaceVariant,
    )
    // Because value is always an empty string, the placeholder stays visible, and any typed change
    // would be dropped by the no-op onValueChange.
    OutlinedTextField(
        value = "",
        leadingIcon = leadingIcon,
        onValueChange = {},
        enabled = false,
        placeholder = {
            Text(
                text = text,
                style = GlobalTheme.typography.labelLarge
            )
        },
        modifier = Modifier
            .height(48.dp)
            .fillMaxWidth()
            .clickable { onClick() },
        colors = colors,
    )
}
