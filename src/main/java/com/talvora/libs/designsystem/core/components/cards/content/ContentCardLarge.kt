/*
 * Renders a large content card: an optional 232dp image, a top row with badges and a label, the
 * title, subtitle and body texts, and a bottom row with overlay content, emoji reactions and a
 * comment count. The enabled and dimmed flags are merged into one modifier for the inner box.
 * Enabled also decides whether the image gets a scrim and whether the listed badges are drawn as
 * enabled. Badge overflow depends on shared state: BadgesRow reports through a callback how many
 * badges fit, and the card then shows a "+n" badge for the rest.
 */
package com.talvora.libs.designsystem.core.components.cards.content

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.talvora.libs.designsystem.R
import com.talvora.libs.designsystem.core.components.badges.Badge
import com.talvora.libs.designsystem.core.components.badges.BadgesRow
import com.talvora.libs.designsystem.core.components.emoji_reactions.EmojiReactions
import com.talvora.libs.designsystem.core.components.image.CachedImage
import com.talvora.libs.designsystem.core.theme.GlobalTheme
import talvora.mobile.services.models.models.ImageSource

/**
 * ### Content card large
 *
 * A rich display of a content item with extended content
 *
 * @param Modifier modifier [Modifier] which should be applied to the component
 * @param String title title of the element
 * @param String? subtitle (optional) informative subtitle of the element
 * @param ImageSource? source optional thumbnail image
 * @param String? body (optional) short text, may span multiple lines
 * @param List<[Badge.Content]>? badges (optional) badges shown above the title
 * @param String? label (optional) one line text for labeling like "What's new:", "Discussion:", etc.
 * @param () -> Unit onClick callback when the element is clicked
 * @param [ContentCard.Reactions]? reactions (optional) reactions to the element
 * @param [ContentCard.Comments]? comments (optional) number of comments to the element
 * @param Boolean enabled whether the component should be interactive, by default is true
 * @param Boolean dimmed whether the content is shown dimmed, by default is false
 * @param overlayContent optional content shown at the start of the bottom row
 */
@Composable
fun ContentCardLarge(
    title: String,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    source: ImageSource? = null,
    body: String? = null,
    badges: List<Badge.Content>? = null,
    label: String? = null,
    onClick: () -> Unit,
    reactions: ContentCard.Reactions? = null,
    comments: ContentCard.Comments? = null,
    enabled: Boolean = true,
    dimmed: Boolean = false,
    overlayContent: @Composable (BoxScope.() -> Unit)? = null
) {
    // Holds the badge count last reported by BadgesRow and is remembered across recompositions. It
    // starts at 0, so until the first report every badge counts as remaining. For example, with 5
    // badges it shows "+5" at first; once the row reports that 3 fit, it shows "+2".
    val availableBadges = remember { mutableIntStateOf(0) }

    // Built in two steps. Enabled picks either a click handler or the disabled background, so a
    // disabled card never reacts to clicks. Dimmed then adds the same background on top, which
    // means a card that is both disabled and dimmed gets that background from both steps.
    val finalModifier =
        if (enabled) {
            modifier.clickable { onClick() }
        } else {
            modifier.background(GlobalTheme.colors.onSurfaceDisabled)
        }.let {
            if (dimmed) {
                it.background(GlobalTheme.colors.onSurfaceDisabled)
            } else
                it
        }

    // The caller's modifier goes on the inner Box through finalModifier, not on the Card. Caller
    // sizing, padding and clicks therefore act inside the 8dp rounded shape.
    Card(shape = RoundedCornerShape(8.dp)) {
        Box(
            modifier = finalModifier,
            contentAlignment = Alignment.Center
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // With a null source no image area is drawn, and the badge row becomes the top of
                // the card.
                source?.let {
                    // Only enabled cards get the scrim over the image. Disabled cards show the
                    // bare image.
                    if (enabled) {
                        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                            CachedImage(
                                modifier = Modifier
                                    .height(232.dp)
                                    .fillMaxWidth(),
                                source = source
                            )
                            // Composed after the image inside the same Box, so it is drawn on top
                            // of it. It uses the same 232dp height and the neutralImageScrim
                            // colour as a tint.
                            Column(modifier = Modifier.fillMaxSize()) {
                                Spacer(
                                    Modifier
                                        .fillMaxSize()
                                        .height(232.dp)
                                        .background(GlobalTheme.colors.neutralImageScrim)
                                )
                            }
                        }
                    } else {
                        CachedImage(
                            modifier = Modifier
                                .height(232.dp)
                                .fillMaxWidth(),
                            source = source
                        )
                    }
                }
                Column(
                    modifier = Modifier.padding(12.dp)
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // A null list shows neither the badges row nor the "+n" badge, but the
                        // label can still appear.
                        badges?.let {
                            // weight(1f, false) lets the badges row shrink to leave room for the
                            // label without forcing it to fill the row. The callback writes the
                            // fitting count into availableBadges, which updates the overflow
                            // badge.
                            BadgesRow(
                                modifier = Modifier
                                    .padding(end = 4.dp)
                                    .weight(1f, false),
                                onPlacementComplete = { availableBadges.intValue = (it + 1) / 2 },
                            ) {
                                badges.forEach {
                                    Badge(style = it.style, title = it.title, iconRes = it.iconRes, darkened = !enabled)
                                    Spacer(modifier = Modifier.width(4.dp))
                                }
                            }
                            // Computed from the full list size minus the reported fitting count.
                            // Zero or a negative result shows nothing.
                            val remainingBadgesNumber = badges.size - availableBadges.intValue
                            if (remainingBadgesNumber > 0) {
                                // This overflow badge is not passed enabled, so it uses whatever
                                // default Badge has.
                                Badge(
                                    style = Badge.Style.Outlined,
                                    title = "+$remainingBadgesNumber"
                                )
                            }
                        }
                        // Because of SpaceBetween, the label sits at the far end of the row, after
                        // the badges.
                        label?.let {
                            Text(
                                text = label,
                                modifier = Modifier,
                                style = GlobalTheme.typography.labelLarge.copy(color = GlobalTheme.colors.onSurfaceLowEmphasis),
                            )
                        }
                    }
                    Spacer(modifier = Modifier.height(8.dp))
                    // The title is always shown, limited to two lines and cut off with an
                    // ellipsis.
                    Text(
                        text = title,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = GlobalTheme.typography.headlineSmall,
                    )
                    // The 4dp spacer sits inside the let, so a missing subtitle leaves no gap.
                    subtitle?.let {
                        Spacer(modifier = Modifier.height(4.dp))
                        Text(
                            text = subtitle,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = GlobalTheme.typography.labelLarge.copy(color = GlobalTheme.colors.onSurfaceLowEmphasis),
                        )
                    }
                    // The body follows the same rule as the subtitle, with a limit of three lines
                    // before the ellipsis.
                    body?.let {
                        Spacer(modifier = Modifier.height(4.dp))
                        Text(
                            text = body,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 3,
                            style = GlobalTheme.typography.bodyMedium,
                        )
                    }
                    // The 12dp gap always separates the texts from the bottom row, even when that
                    // row ends up empty.
                    Spacer(modifier = Modifier.height(12.dp))
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The Box supplies the BoxScope receiver that overlayContent requires. Its
                        // content aligns to the top start, and SpaceBetween keeps it at the start
                        // of the row.
                        overlayContent?.let {
                            Box(contentAlignment = Alignment.TopStart) {
                                overlayContent()
                            }
                        }
                        reactions?.let {
                            EmojiReactions(count = it.count, onClick = it.onClick)
                        }
                        comments?.let {
                            // pluralStringResource uses the count both to choose the plural form
                            // and as the format argument. For example, a count of 1 and a count of
                            // 3 can produce different wording.
                            val textComments =
                                pluralStringResource(
                                    R.plurals.comments,
                                    it.count,
                                    it.count
                                )
                            // Shown as an outlined badge with a comment icon. It is not passed
                            // enabled, so it keeps Badge's default.
                            Badge(
                                style = Badge.Style.Outlined,
                                title = textComments,
                                iconRes = R.drawable.ic_comment_24pt,
                                onClick = it.onClick
                            )
                        }
                    }
                }
            }
        }
    }
}
