/*
 * Lays out a full-width bar, 64 dp tall, on the theme surface colour with 16 dp horizontal and 12
 * dp vertical padding. The caller's children are placed left to right and centred vertically. The
 * preview shows the intended use: a label, then a button pushed to the far end.
 */
package com.talvora.libs.designsystem.core.components.toolbar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.talvora.libs.designsystem.core.components.buttons.DsButton
import com.talvora.libs.designsystem.core.theme.GlobalTheme

@Composable
fun BottomToolbar(modifier: Modifier = Modifier, content: @Composable RowScope.() -> Unit) {
    // The caller's modifier comes first in the chain, so its settings apply outside the fixed
    // size, background and padding.
    Row(
        modifier
            .fillMaxWidth()
            .height(64.dp)
            .background(GlobalTheme.colors.surface)
            .padding(16.dp, 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        content()
    }
}

@Preview
@Composable
fun BottomToolbarPreview() {
    BottomToolbar {
        Text(text = "1 von 13")
        // Weight 1 takes all the leftover width, which pushes the button to the right edge.
        Spacer(Modifier.weight(1.0f))
        DsButton(DsButton.Configuration.Text, "Akzeptieren",{})
    }
}
