/*
 * Draws a medium content card: an optional image across the top, then a padded text block with an
 * optional date line, the title, an optional subtitle and a footer row showing reaction and
 * comment counts. The whole surface responds to taps through onClick. Each optional part is left
 * out when its argument is null, and so is the spacer that goes with it.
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.talvora.libs.designsystem.R
import com.talvora.libs.designsystem.core.components.badges.Badge
import com.talvora.libs.designsystem.core.components.emoji_reactions.EmojiReactions
import com.talvora.libs.designsystem.core.components.image.CachedImage
import com.talvora.libs.designsystem.core.theme.GlobalTheme

import talvora.mobile.services.models.models.ImageSource

import java.time.format.DateTimeFormatter

@Composable
fun ContentCardMedium(
    title: String,
    modifier: Modifier = Modifier,
    source: ImageSource? = null,
    subtitle: String? = null,
    dateFormat: String? = null,
    onClick: () -> Unit,
    reactions: ContentCard.Reactions? = null,
    comments: ContentCard.Comments? = null
) {
    Card (shape = RoundedCornerShape(8.dp)) {
        // The caller's modifier applies here, so any size or padding it sets shapes the whole
        // tappable area. The background comes before clickable in the chain, so the tap ripple
        // draws on top of the surface colour.
        Box(
            modifier = modifier
                .background(GlobalTheme.colors.surface)
                .clickable { onClick() },
            contentAlignment = Alignment.Center
        ) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                if (source != null) {
                    // The image is fixed at 106dp high and fills the width. The caller's modifier
                    // applies only to the outer box, not to the image.
                    CachedImage(
                        modifier = Modifier
                            .height(106.dp)
                            .fillMaxWidth(),
                        source = source
                    )
                }

                // This padding wraps only the text block. The image sits outside it and therefore
                // reaches the card edges.
                Column(
                    modifier = Modifier
                        .padding(12.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The 8dp spacer sits inside let, so a null dateFormat leaves no gap above the
                    // title.
                    dateFormat?.let {
                        Spacer(modifier = Modifier.height(8.dp))
                        // The string itself is used as the format, with the pattern formatter as its argument
                        Text(
                            text = dateFormat.format(
                                DateTimeFormatter.ofPattern(stringResource(id = R.string.ds_content_card_date_pattern))
                            ),
                            style = GlobalTheme.typography.labelSmall.copy(
                                color = GlobalTheme.colors.onSurfaceMediumEmphasis
                            )
                        )
                    }

                    Spacer(modifier = Modifier.height(8.dp))
                    // The title is capped at two lines and ends with an ellipsis when it is
                    // longer.
                    Text(
                        text = title,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = GlobalTheme.typography.titleMedium
                    )
                    // The subtitle allows up to three lines, set 2dp below the title.
                    if (subtitle != null) {
                        Spacer(modifier = Modifier.height(2.dp))
                        Text(
                            text = subtitle,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 3,
                            style = GlobalTheme.typography.bodySmall
                        )
                    }
                    // This 12dp gap is always added, even when there are no reactions and no
                    // comments. In that case the Row has no children and takes no height, so the
                    // gap becomes bottom space.
                    Spacer(modifier = Modifier.height(12.dp))
                    // SpaceBetween puts the reactions at the start and the comment badge at the
                    // end. When only one of them is present, it sits at the start.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        if (reactions != null) {
                            EmojiReactions(count = reactions.count, onClick = reactions.onClick)
                        }
                        if (comments != null) {
                            // The comment count is shown as plain digits; for example, a count of
                            // 5 becomes "5".
                            Badge(
                                style = Badge.Style.Outlined,
                                title = comments.count.toString(),
                                iconRes = R.drawable.ic_comment_24pt,
                                onClick = comments.onClick
                            )
                        }
                    }
                }
            }
        }
    }
}
