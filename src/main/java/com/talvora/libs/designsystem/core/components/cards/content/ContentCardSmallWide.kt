/*
 * Draws a tappable card that lays text out in a fixed-width left column, with an optional
 * fixed-size image on the right. Each optional argument that is null drops its own part of the
 * layout, and no gap is left in its place. The caller's modifier, background and click handler all
 * sit on one Box inside the Card. Because of this, the whole card surface, the image included,
 * triggers onClick.
 */
package com.talvora.libs.designsystem.core.components.cards.content

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.talvora.libs.designsystem.R
import com.talvora.libs.designsystem.core.components.badges.Badge
import com.talvora.libs.designsystem.core.components.emoji_reactions.EmojiReactions
import com.talvora.libs.designsystem.core.components.image.CachedImage
import com.talvora.libs.designsystem.core.theme.GlobalTheme

import talvora.mobile.services.models.models.ImageSource

/**
 * A small wide content card component that displays an image, title, subtitle, reactions, and comments in a horizontal layout.
 *
 * The card layout consists of the title, subtitle, reactions, and comments in the left section and the image in the right
 * section.
 *
 * If the title or subtitle exceeds the width of the card, it is truncated with an ellipsis (...) to ensure a clean and
 * concise presentation.
 *
 * Reactions are rendered using [EmojiReactions] component with a count.
 * Comments are displayed using the [Badge] component with the outlined style and a "comment" icon.
 *
 * @param title The title text of the card.
 * @param modifier The modifier to apply to the card.
 * @param source The source of the image to be displayed on the right section of the card.
 * @param subtitle The subtitle text of the card.
 * @param onClick Callback to be invoked when the card is clicked.
 * @param reactions The reactions data to display on the card. If null, reactions will not be displayed.
 * @param comments The comments data to display on the card. If null, comments will not be displayed.
 */
@Composable
internal fun ContentCardSmallWide(
    title: String,
    modifier: Modifier = Modifier,
    source: ImageSource? = null,
    subtitle: String? = null,
    onClick: () -> Unit,
    reactions: ContentCard.Reactions? = null,
    comments: ContentCard.Comments? = null,
) {
    // The caller's modifier is not passed to the Card. It goes to the inner Box, so any size or
    // padding it sets applies inside the rounded shape.
    Card(shape = RoundedCornerShape(8.dp)) {
        // Content alignment to the centre only shows when the caller's modifier makes the Box
        // larger than the Row. Otherwise the Row fills it exactly.
        Box(
            modifier = modifier
                .background(GlobalTheme.colors.surface)
                .clickable(onClick = onClick),
            contentAlignment = Alignment.Center,
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // The width is set before the padding, so the column stays 205dp overall and its
                // children get 205 - 2 × 12 = 181dp.
                Column(
                    modifier = Modifier
                        .width(205.dp)
                        .padding(12.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // With one line and an ellipsis, a long title is cut at the 181dp limit
                    // instead of pushing the footer down.
                    Text(
                        text = title,
                        style = GlobalTheme.typography.titleSmall,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )

                    // The 2dp spacer sits inside this check, so a card without a subtitle has no
                    // extra gap under the title.
                    if (subtitle != null) {
                        Spacer(Modifier.height(2.dp))
                        Text(
                            text = subtitle,
                            style = GlobalTheme.typography.bodySmall,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                    }

                    // This 12dp gap is always added, whether or not a subtitle is shown.
                    Spacer(Modifier.height(12.dp))

                    // This row fills the 181dp column. Space-between pushes reactions to the left
                    // edge and comments to the right edge when both are present. When only one is
                    // present, it sits at the start.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The count is shown as a number, with nothing about which emoji were used.
                        if (reactions != null) {
                            EmojiReactions(
                                count = reactions.count,
                                onClick = reactions.onClick,
                            )
                        }

                        if (comments != null) {
                            // The comment count becomes the badge's text, shown next to the
                            // comment icon.
                            Badge(
                                style = Badge.Style.Outlined,
                                title = comments.count.toString(),
                                iconRes = R.drawable.ic_comment_24pt,
                                onClick = comments.onClick,
                            )
                        }
                    }
                }

                // With an image the card is about 205 + 150 = 355dp wide. Without one it shrinks
                // to the 205dp column, unless the caller's modifier says otherwise.
                if (source != null) {
                    CachedImage(
                        Modifier
                            .width(150.dp)
                            .height(100.dp),
                        source = source,
                    )
                }
            }
        }
    }
}
