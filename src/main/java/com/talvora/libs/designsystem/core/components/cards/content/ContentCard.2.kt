/*
 * Shows a ContentCard in the Compose preview, using the large configuration, a sample title and
 * description, a no-op click handler and an unselected state.
 */
package com.talvora.libs.designsystem.core.components.cards.content

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview(showBackground = true)
@Composable
fun ContentCardPreview() {
    ContentCard(
        configuration = ContentCard.Configuration.Large,
        header = "Title",
        description = "Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor.",
        onClick = {},
        selected = false
    )
}
