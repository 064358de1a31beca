/*
 * Renders one list row as a horizontal Row with an optional leading column, a text column of up to
 * three styled lines and an optional trailing column. The caller's alignment enum is mapped to a
 * Compose vertical alignment, which applies to all three children. The row fills the available
 * width and is at least 56 dp tall. It becomes clickable with a ripple only when a click callback
 * is given. Text colors and styles are read from GlobalTheme.
 */
package com.talvora.libs.designsystem.core.components.list_item

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.material.ripple

import com.talvora.libs.designsystem.R
import com.talvora.libs.designsystem.core.theme.GlobalTheme

object ListItem {
    /** Where the ListItem's contents sit vertically in its row. */
    enum class Alignment { Top, Center, Bottom }
}

/**
 * [ListItem] is a basic composable which contains a list item on screen.
 *
 * The vertical alignment of the content can be controlled by [alignment].
 * Up to three text elements can be displayed through the properties [overline], [headline] and [supporting].
 * Support content can be shown with the help of [leadingContent] before the texts and
 * [trailingContent] at the end of the [ListItem].
 *
 * @param modifier Should be passed on the top level to the composable [ListItem].
 * @param alignment Controls the vertical alignment of the [ListItem]
 * @param overline Overline [String]
 * @param headline Headline [String]
 * @param icon Optional icon resource. It is currently not displayed.
 * @param supporting Optional text which should be shown below the title and overline.
 * @param leadingContent Optional Support content to be shown to the start of the [ListItem].
 * The content will be wrapped in a [Column].
 * @param trailingContent Optional Support content to be shown to the end of the [ListItem].
 * The content will be wrapped in a [Column].
 * @param onClick Optional callback to be called when the user clicks on the [ListItem].
 */
@Composable
fun ListItem(
    modifier: Modifier = Modifier,
    alignment: ListItem.Alignment = ListItem.Alignment.Top,
    overline: String? = null,
    headline: String? = null,
    @DrawableRes icon: Int? = null,
    supporting: String? = null,
    leadingContent: (@Composable ColumnScope.() -> Unit)? = null,
    trailingContent: (@Composable ColumnScope.() -> Unit)? = null,
    onClick: (() -> Unit)? = null,
) {
    // The when over the design-system enum is exhaustive, so a new Alignment value will not
    // compile until it gets a branch here.
    val verticalAlignment =
        when (alignment) {
            ListItem.Alignment.Top -> androidx.compose.ui.Alignment.Top
            ListItem.Alignment.Center -> androidx.compose.ui.Alignment.CenterVertically
            ListItem.Alignment.Bottom -> androidx.compose.ui.Alignment.Bottom
        }


    // Width and minimum height are applied before the click and padding modifiers, so the 56 dp
    // minimum includes the 8 dp top and 8 dp bottom padding, which leaves at least 40 dp for
    // content.
    var rowModifier = modifier
        .fillMaxWidth()
        .defaultMinSize(minHeight = 56.dp)

    // Click handling, the ripple and click semantics are added only when a callback exists, so
    // rows that only display content stay non-interactive.
    if (onClick != null) {
        // The interaction source is remembered so its state survives recomposition, and the
        // wrapper lambda is rebuilt only when a different onClick instance arrives.
        rowModifier = rowModifier
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(true),
                onClick = remember(onClick) { { onClick() } }
            )
    }

    // Padding is applied after clickable, so the ripple and touch area cover the padded edges as
    // well as the content.
    Row(
        modifier = rowModifier
            .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 8.dp),
        verticalAlignment = verticalAlignment
    ) {
        // The leading column is emitted only when content is given, so there is no 16 dp gap when
        // the slot is empty.
        leadingContent?.let {
            Column(
                modifier = androidx.compose.ui.Modifier
                    .padding(end = 16.dp)
            ) {
                it()
            }
        }

        // weight(1f) gives the text column all the width left after the leading and trailing
        // columns are measured, which keeps trailing content against the end edge.
        Column(modifier = Modifier.weight(1f)) {
            overline?.let {
                Text(
                    text = it,
                    color = GlobalTheme.colors.onSurfaceMediumEmphasis,
                    style = GlobalTheme.typography.labelMedium,
                )
            }
            // Only the headline is capped, at two lines with an ellipsis; the overline and
            // supporting texts wrap without a limit.
            headline?.let {
                Text(
                    text = it,
                    color = GlobalTheme.colors.onSurfaceHighEmphasis,
                    style = GlobalTheme.typography.bodyLarge,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )
            }
            supporting?.let {
                Text(
                    text = it,
                    color = GlobalTheme.colors.onSurfaceMediumEmphasis,
                    style = GlobalTheme.typography.bodySmall,
                )
            }
        }

        // The trailing column's start padding provides the 16 dp gap after the text column,
        // matching the leading gap.
        trailingContent?.let {
            Column(
                modifier = androidx.compose.ui.Modifier
                    .padding(start = 16.dp)
            ) { it() }
        }
    }
}

@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
@Composable fun ListItemPreview() {
    // The preview fills every slot except onClick, so the row is shown without click handling.
    com.talvora.libs.designsystem.core.components.list_item.ListItem(
        overline = "Overline",
        headline = "Headline",
        supporting = "Supporting line text lorem ipsum dolor sit amet, consectetur",
        leadingContent = {
            Icon(
                painter = androidx.compose.ui.res.painterResource(
                    id = R.drawable.ic_home_24pt
                ), contentDescription = ""
            )
        },
        trailingContent = {
            Icon(
                painter = androidx.compose.ui.res.painterResource(
                    id = R.drawable.ic_chevron_right_24pt
                ), contentDescription = ""
            )
        }
    )
}
