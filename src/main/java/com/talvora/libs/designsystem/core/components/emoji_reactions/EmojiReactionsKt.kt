/*
 * Renders a reaction counter as an emoji image followed by the count, in one vertically centred
 * row. The chosen style changes only the image height. The count text always uses the same label
 * style and medium-emphasis colour. When a click handler is given, the whole row becomes tappable;
 * without one, the row has no click behaviour.
 */
package com.talvora.libs.designsystem.core.components.emoji_reactions

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.talvora.libs.designsystem.R
import com.talvora.libs.designsystem.core.theme.GlobalTheme

@Composable
fun EmojiReactions(
    modifier: Modifier = Modifier,
    count: Int,
    onClick: (() -> Unit)? = null,
    style: EmojiReactions.Style = EmojiReactions.Style.MEDIUM
) {
    // Maps the style to an icon height in dp, so the default MEDIUM gives a 16 dp tall image.
    val iconSize = when (style) {
        EmojiReactions.Style.SMALL -> 12
        EmojiReactions.Style.MEDIUM -> 16
        EmojiReactions.Style.LARGE -> 24
    }
    // Click handling is added only when a handler exists, so a null onClick leaves the row
    // non-interactive.
    val clickableModifier = if (onClick != null) {
        modifier.clickable { onClick() }
    } else {
        modifier
    }

    Row(
        modifier = clickableModifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Color.Unspecified keeps the drawable's own colours instead of tinting the image with a
        // single colour.
        Icon(
            modifier = Modifier.height(iconSize.dp),
            painter = painterResource(id = R.drawable.emojis),
            contentDescription = stringResource(id = R.string.ds_emojireactions_icons),
            tint = Color.Unspecified
        )
        // The gap between the image and the count is a fixed 6 dp for every style.
        Spacer(Modifier.width(6.dp))
        // The count is shown as the plain Int text, so 1200 displays as "1200" without
        // abbreviation.
        Text(
            text = count.toString(),
            style = GlobalTheme.typography.labelLarge.copy(
                color = GlobalTheme.colors.onSurfaceMediumEmphasis
            )
        )
    }
}
