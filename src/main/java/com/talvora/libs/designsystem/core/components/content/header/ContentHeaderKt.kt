/*
 * Draws a header row for dialog content: a one-line headline, an optional one-line subhead under
 * it, and an optional content slot at the row's end. The size picks only the headline's text
 * style, and both texts take their colors from the theme.
 */
@file:JvmName("ContentHeaderKt")

package com.talvora.libs.designsystem.core.components.content.header

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.talvora.libs.designsystem.core.theme.GlobalTheme

/**
 * A content header is typically placed above one or more components on a dialog
 * and titles the content of the dialog.
 *
 * @param headline a headline.
 * @param modifier a modifier.
 * @param size the header size (large is by default).
 * @param subhead a subhead text
 * @param content an optional content shown at the end of the header row.
 * @param trailing a trailing element; it is not displayed yet.
 */
@Composable
public fun ContentHeader(
    size: ContentHeader.Size = ContentHeader.Size.Large,
    headline: String,
    modifier: Modifier = Modifier,
    subhead: String? = null,
    content: @Composable (BoxScope.() -> Unit)? = null,
    trailing: @Composable (BoxScope.() -> Unit)? = null,
) {
    // Large maps to titleLarge, and Normal gets labelLarge, the same style the subhead always
    // uses.
    val style = if (size == ContentHeader.Size.Large) {
        GlobalTheme.typography.titleLarge
    } else {
        GlobalTheme.typography.labelLarge
    }

    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1F) gives the text column all the width left after the content box, so a long
        // headline ends in an ellipsis instead of pushing the content out of the row.
        Column(
            modifier = Modifier.weight(1F),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = headline,
                color = GlobalTheme.colors.onSurfaceHighEmphasis,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = style
            )

            // When subhead is null, only the headline is drawn and no empty line is kept for it.
            if (subhead != null) {
                Text(
                    text = subhead,
                    color = GlobalTheme.colors.onSurfaceMediumEmphasis,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = GlobalTheme.typography.labelLarge
                )
            }
        }
        // todo: add trailing and deliver content on top of Trailing?

        if (content != null) {
            // The 16dp gap is added only when content is present, so without content the text
            // column reaches the row's end.
            Spacer(Modifier.size(16.dp))

            Box(Modifier, contentAlignment = Alignment.TopStart) {
                content()
            }
        }
    }
}

@Composable
fun ContentHeaderPreview() {
    // Shows the Large size with both texts and no content slot.
    ContentHeader(size = ContentHeader.Size.Large, headline = "Headline", subhead = "Subhead: Lorem ipsum")
}
