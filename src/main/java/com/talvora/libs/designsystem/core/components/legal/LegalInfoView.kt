/*
 * Renders a centered row of text buttons, one per FooterLink, with short vertical dividers between
 * them; the preview shows the no-link case. Each link's title and callback go straight into its
 * DsButton.
 */
package com.talvora.libs.designsystem.core.components.legal

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.talvora.libs.designsystem.core.components.buttons.DsButton
import com.talvora.libs.designsystem.core.theme.GlobalTheme

@Composable
fun FooterLinkView(
    links: List<FooterLink>,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.padding(vertical = 0.dp),
        verticalArrangement = Arrangement.spacedBy(-10.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Buttons appear left to right in list order; an empty list leaves the row blank.
            links.forEachIndexed { index, footerLink ->
                DsButton(
                    configuration = DsButton.Configuration.Text,
                    text = footerLink.title,
                    onClick = footerLink.onClick,
                )
                // Dividers go only between buttons: with three links, indices 0 and 1 get one and
                // index 2 does not, giving two dividers.
                if (index != links.lastIndex) {
                    // Fixed at 16 dp tall and 1 dp wide, so the divider does not stretch to the
                    // button height.
                    VerticalDivider(
                        modifier = Modifier.height(height = 16.dp).width(1.dp),
                        color = GlobalTheme.colors.onSurfaceMediumEmphasis,
                    )
                }
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
fun FooterLinkViewPreview() {
    // Passing no links renders an empty row with neither buttons nor dividers.
    FooterLinkView(links = emptyList())
}
