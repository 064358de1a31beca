/*
 * Shows a message centred horizontally near the top when a screen has nothing to display. The row
 * always fills all available space and places the text at its top centre. The caller's modifier is
 * applied to the text itself, and the 40 dp padding is added after it.
 */
package com.talvora.libs.designsystem.core.components.empty

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.talvora.libs.designsystem.core.theme.GlobalTheme

@Composable
fun EmptyView(
    text: String,
    modifier: Modifier = Modifier,
) {
    // The row fills the parent regardless of the given modifier, and Top alignment with Center
    // arrangement puts the message at top centre.
    Row(
        modifier = Modifier.fillMaxSize(),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Center
    ) {
        // Padding is chained after the caller's modifier, so it sits inside whatever size or
        // offset the caller set.
        Text(
            modifier = modifier.padding(40.dp),
            text = text,
            style = GlobalTheme.typography.bodyMedium,
            color = GlobalTheme.colors.onSurfaceMediumEmphasis,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Renders the view with a sample German message for design-time display only.
 */
@Preview
@Composable
fun EmptyViewPreview() {
    EmptyView("Es konnten keine Ergebnisse geladen werden")
}
