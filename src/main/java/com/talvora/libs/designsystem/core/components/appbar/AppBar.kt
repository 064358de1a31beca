/*
 * Draws a top app bar as a vertical stack: a top row at least 64dp tall with an optional
 * navigation slot, a title area and actions, then for MEDIUM and LARGE a separate headline row,
 * any caller bottom content, and a closing divider. AppBar passes its parameters straight to
 * TopRow and BottomRow, and the style decides where the title text goes. NORMAL_CENTERED centers
 * it across the full width, MEDIUM and LARGE move it into the headline row, and other styles put
 * it start-aligned in the top row. When actionsLoading is true, a small progress indicator takes
 * the place of the actions.
 */
package com.talvora.libs.designsystem.core.components.appbar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.talvora.libs.designsystem.core.theme.GlobalTheme

/**
 * AppBar is a composable component that displays a customizable app bar with various options.
 *
 * The app bar can be styled in different ways based on the specified `style` parameter.
 * It supports a navigation icon, title, actions, and bottom content.
 *
 * @param style The [AppBarStyle] that determines the visual style of the app bar.
 * @param title An optional title to display in the app bar. If null, no title is displayed.
 * @param titleContent Optional composable content for the title area, shown there when no [title] text is displayed in it.
 * @param navigationIcon Optional composable content for the navigation icon (e.g., a back button).
 * @param actionContent Optional composable content to override default actionContents
 * @param actions A list of [AppBarAction] items to display as action icons in the app bar.
 * @param bottomContent Optional composable content displayed below the app bar. If null, no content is added.
 */
@Composable
fun AppBar(
    style: AppBarStyle,
    modifier: Modifier = Modifier,
    title: String? = null,
    navigationIcon: (@Composable ColumnScope.() -> Unit)? = null,
    titleContent: (@Composable ColumnScope.() -> Unit)? = null,
    actionContent: (@Composable BoxScope.() -> Unit)? = null,
    actions: List<AppBarAction> = listOf(),
    bottomContent: (@Composable ColumnScope.() -> Unit)? = null,
    actionsLoading: Boolean? = false
) {
    // The background sits on the outer column, so the top row, headline row and bottom content all
    // share the surface color.
    Column(modifier = modifier.background(GlobalTheme.colors.surface)) {
        TopRow(
            style = style,
            title = title,
            titleContent = titleContent,
            navigationIcon = navigationIcon,
            actions = actions,
            actionContent = actionContent,
            actionsLoading = actionsLoading
        )
        when (style) {
            // A null title becomes an empty string here, so for MEDIUM and LARGE the headline row
            // and its padding are still laid out.
            AppBarStyle.MEDIUM, AppBarStyle.LARGE -> BottomRow(style, title ?: "")
            else -> Unit // nothing to do here
        }
        if (bottomContent != null) {
            Column { bottomContent() }
        }
        // The divider is always drawn last, after any bottom content, including content that draws
        // its own divider.
        HorizontalDivider()
    }
}

@Composable
private fun TopRow(
    style: AppBarStyle,
    title: String? = null,
    titleContent: (@Composable ColumnScope.() -> Unit)? = null,
    navigationIcon: (@Composable ColumnScope.() -> Unit)? = null,
    actions: List<AppBarAction> = listOf(),
    actionContent: (@Composable BoxScope.() -> Unit)? = null,
    actionsLoading: Boolean? = false
) {
    // MEDIUM and LARGE hide the text title in the top row because BottomRow already shows it,
    // which leaves the top row's title column free for titleContent.
    val showTitle: Boolean = when (style) {
        AppBarStyle.MEDIUM, AppBarStyle.LARGE -> false
        else -> true
    }
    // This alignment applies only to the title column in the Row. The centered text title for
    // NORMAL_CENTERED is drawn in the overlay Box below instead.
    val horizontalAlignment = when (style) {
        AppBarStyle.NORMAL_CENTERED -> Alignment.CenterHorizontally
        else -> Alignment.Start
    }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 64.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // The centered title is drawn in its own full-width Box behind the Row. It is therefore
        // centered on the whole bar rather than on the space between the navigation icon and the
        // actions. The 48dp padding keeps it that far from each edge.
        if (style == AppBarStyle.NORMAL_CENTERED && title != null && showTitle) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 64.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    modifier = Modifier.padding(horizontal = 48.dp),
                    text = title,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = GlobalTheme.typography.titleLarge
                )
            }
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {

            if (navigationIcon != null) {
                Column(
                    modifier = Modifier
                        .height(64.dp)
                        .widthIn(min = 48.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start,
                    content = navigationIcon
                )
            } else if (actions.isNotEmpty()) {
                // With no navigation icon but with actions, an empty 48dp slot still takes the
                // navigation position. For example, a NORMAL bar with one action and no icon still
                // starts its title 48dp in.
                Column(modifier = Modifier.height(64.dp).widthIn(min = 48.dp), content = {})
            }
            // weight(1f) gives the title column all the width the side slots leave over. A long
            // title is then cut off with an ellipsis instead of pushing the actions out of view.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .heightIn(min = 64.dp),
                horizontalAlignment = horizontalAlignment,
                verticalArrangement = Arrangement.Center,
            ) {
                // titleContent appears whenever this column shows no text: when title is null, for
                // MEDIUM and LARGE, and always for NORMAL_CENTERED, whose text is drawn in the
                // overlay.
                if (title != null && showTitle && style != AppBarStyle.NORMAL_CENTERED) {
                    Text(
                        modifier = Modifier.padding(horizontal = 2.dp),
                        text = title,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = GlobalTheme.typography.titleLarge
                    )
                } else if (titleContent != null) {
                    Column {
                        titleContent()
                    }
                }
            }
            // actionsLoading is nullable, and null is treated like false, so only an explicit true
            // shows the spinner.
            if (actionsLoading != true) {
                Row(
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.Top
                ) {
                    AppBarActionContainer(
                        actions = actions,
                        content = actionContent
                    )
                }
            } else {
                // The two 24dp spacers around the 20dp indicator give the loading state a fixed
                // width of 68dp at the end of the row.
                Spacer(modifier = Modifier.width(24.dp))
                CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 3.dp)
                Spacer(modifier = Modifier.width(24.dp))
            }
        }
    }
}

@Composable
private fun BottomRow(style: AppBarStyle, title: String) {
    // LARGE uses headlineMedium with 40dp top padding, while MEDIUM uses headlineSmall with none.
    // AppBar calls this function only for those two styles.
    val headlineStyle =
        if (style == AppBarStyle.LARGE) GlobalTheme.typography.headlineMedium else GlobalTheme.typography.headlineSmall
    Row(
        modifier = Modifier.padding(
            start = 12.dp,
            top = if (style == AppBarStyle.LARGE) 40.dp else 0.dp,
            end = 16.dp,
            bottom = 20.dp
        ),
        verticalAlignment = Alignment.Top
    ) {
        // weight(1f) with maxLines = 1 limits the headline to one line within the 12dp start and
        // 16dp end padding, cutting off longer text with an ellipsis.
        Text(
            modifier = Modifier.weight(1f),
            text = title,
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = headlineStyle
        )
    }
}

@DevicePreviews
@Composable
fun AppBarPreview() {
    // With NORMAL_CENTERED, both the centered title and titleContent render here. bottomContent
    // adds a divider above the one AppBar always draws, and the single share action is set to show
    // at all times.
    AppBar(
        AppBarStyle.NORMAL_CENTERED,
        title = "Chat",
        titleContent = { Text(text = "Chat") },
        bottomContent = { HorizontalDivider() },
        actions = listOf(
            AppBarAction(
                iconRes = GlobalTheme.icons.share,
                label = "Teilen",
                onClick = { },
                visibility = AppBarActionVisibility.ALWAYS
            )
        ),
        actionsLoading = false
    )
}
