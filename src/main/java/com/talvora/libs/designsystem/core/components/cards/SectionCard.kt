/*
 * Holds section card options for layout, style and icon size; each icon size carries its dp
 * dimension.
 */
package com.talvora.libs.designsystem.core.components.cards

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import com.talvora.libs.designsystem.core.theme.GlobalTheme

object SectionCard {

  enum class Configuration {
    Vertical,
    Horizontal
  }

  enum class Style {
    Plain,
    Primary
  }

  enum class IconSize(val size: Dp) {
    Medium(24.dp),
    Large(32.dp)
  }
}

/*
 * Renders a tappable, elevated card that shows a drawable icon above or beside a title and an
 * optional subtitle, coloured from the global theme. The style picks a container colour and a
 * matching foreground colour. The foreground colour tints the icon unless an explicit colour is
 * passed, and it always colours both texts. The configuration then chooses either a vertical stack
 * or an icon-then-text row, both built from the same icon and text pieces. A preview at the end
 * renders the horizontal primary variant.
 */
/**
 * Section card with an icon, a title and an optional subtitle.
 *
 * @param configuration Layout configuration (vertical/horizontal).
 * @param style Visual style (primary or plain).
 * @param iconSize Size of the icon.
 * @param icon Drawable resource for the icon.
 * @param title Main label.
 * @param onClick Invoked when the card is clicked.
 * @param modifier Modifier applied to the box inside the card.
 * @param color Optional tint for the icon.
 * @param subtitle Optional secondary label.
 * @param content Optional content; it is not rendered.
 */
@Composable
fun SectionCard(
    configuration: SectionCard.Configuration,
    style: SectionCard.Style,
    iconSize: SectionCard.IconSize,
    @DrawableRes icon: Int,
    title: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    color: Color? = null,
    subtitle: String? = null,
    content: (@Composable BoxScope.() -> Unit)? = null,
) {
    val colors = GlobalTheme.colors
    // Each style maps to a pair of theme colours, a container colour and its matching on-colour,
    // so the text is drawn in the colour meant for that background.
    val containerColor: Color = when (style) {
        SectionCard.Style.Primary -> colors.primary
        SectionCard.Style.Plain -> colors.surface
    }
    val onContainerColor: Color = when (style) {
        SectionCard.Style.Primary -> colors.onPrimaryHighEmphasis
        SectionCard.Style.Plain -> colors.onSurfaceHighEmphasis
    }
    // An explicit color overrides only the icon tint, while the texts keep the style's on-colour.
    // For example, Plain style with no color gives the icon and both texts onSurfaceHighEmphasis.
    val iconTint: Color = color ?: onContainerColor
    val textColor: Color = onContainerColor

    ElevatedCard(
        shape = RoundedCornerShape(8.dp),
    ) {
        // The caller's modifier goes on this inner box rather than on the card, so size or other
        // changes it carries combine with the fill, click handling and padding chained after it.
        // Background and clickable come before padding, so both the fill and the click target
        // cover the 12dp side insets and the 16dp top and bottom insets.
        Box(
            modifier = modifier
                .background(containerColor)
                .clickable(onClick = onClick)
                .padding(start = 12.dp, top = 16.dp, end = 12.dp, bottom = 16.dp),
            contentAlignment = Alignment.Center,
        ) {
            content ?: {}
            when (configuration) {
                SectionCard.Configuration.Vertical -> {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // The icon is decorative because contentDescription is null, so
                        // accessibility services read only the title and subtitle texts.
                        Icon(
                            painter = painterResource(icon),
                            contentDescription = null,
                            modifier = Modifier.size(iconSize.size),
                            tint = iconTint,
                        )
                        // The gap between the icon and the title is 8dp in this stacked layout,
                        // compared with 12dp in the row layout.
                        Spacer(modifier = Modifier.size(8.dp))
                        Text(
                            title,
                            color = textColor,
                            style = GlobalTheme.typography.titleMedium,
                        )
                        // A null subtitle emits nothing, so the column holds only the icon and the
                        // title and leaves no empty line below them.
                        subtitle?.let {
                            Text(
                                it,
                                color = textColor,
                                style = GlobalTheme.typography.titleSmall,
                            )
                        }
                    }
                }

                SectionCard.Configuration.Horizontal -> {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Icon(
                            painter = painterResource(icon),
                            contentDescription = null,
                            modifier = Modifier.size(iconSize.size),
                            tint = iconTint,
                        )
                        Spacer(modifier = Modifier.size(12.dp))
                        // The texts sit in their own start-aligned column so the title and
                        // subtitle stack to the right of the icon. The row's vertical centring
                        // then aligns that text block, as one unit, with the icon.
                        Column(
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start,
                        ) {
                            Text(
                                title,
                                color = textColor,
                                style = GlobalTheme.typography.titleMedium,
                            )
                            subtitle?.let {
                                Text(
                                    it,
                                    color = textColor,
                                    style = GlobalTheme.typography.titleSmall,
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

@Preview
@Composable
fun SectionCardPreview() {
    // The preview uses a theme icon and leaves color null, so the icon takes the
    // onPrimaryHighEmphasis tint that the Primary style supplies.
    SectionCard(
        configuration = SectionCard.Configuration.Horizontal,
        style = SectionCard.Style.Primary,
        iconSize = SectionCard.IconSize.Large,
        title = "Title",
        onClick = {},
        icon = GlobalTheme.icons.favoriteFilled,
        subtitle = "subtitle",
    )
}
