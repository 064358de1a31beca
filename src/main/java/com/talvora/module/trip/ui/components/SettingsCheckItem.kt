/*
 * Draws one settings row as a list item: the text as headline, an optional leading icon and a
 * trailing checkbox whose state the caller holds and updates through onCheck.
 */
package com.talvora.module.trip.ui.components

import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import com.talvora.libs.designsystem.core.theme.GlobalTheme

/**
 *
 * @param painter leading image
 */
@Composable
fun SettingsCheckItem(
    text: String,
    painter: Painter? = null,
    checked: Boolean,
    onCheck: (Boolean) -> Unit,
) {
    ListItem(
        headlineContent = {
            Text(
                text,
            )
        },
        leadingContent = {
            if (painter != null) {
                // The null content description keeps the icon out of accessibility reading, and
                // with no painter the leading slot stays empty.
                Icon(painter, null, tint = GlobalTheme.colors.onSurfaceHighEmphasis)
            }
        },
        trailingContent = {
            Checkbox(checked, onCheck)
        },
    )
}
