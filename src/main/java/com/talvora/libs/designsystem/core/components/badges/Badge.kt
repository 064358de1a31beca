/*
 * Draws a small, flat, rounded badge in Compose. Callers write Badge(...) like a function because
 * of the invoke operator. The call picks background, icon and text colors from GlobalTheme by
 * Style, can darken all three, and then places an optional 16dp icon and an optional title in a
 * Card. Only the Outlined style gets a border, and the badge only handles clicks when onClick is
 * non-null. Content groups the same title, icon, click handler and style into a single value.
 */
package com.talvora.libs.designsystem.core.components.badges

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.talvora.libs.designsystem.core.theme.GlobalTheme
import com.talvora.libs.designsystem.core.utils.darken

object Badge {
    /**
     * Holds the same fields as the matching invoke parameters, with the same Primary default
     * style. It has no darkened flag and no modifier.
     */
    data class Content(
        val title: String,
        val iconRes: Int? = null,
        val onClick: (() -> Unit)? = null,
        val style: Style = Style.Primary,
    )

    /**
     * Each value maps to exactly one color triple in the when inside invoke, and Outlined also
     * gets a border. A new value needs its own branch there, or the exhaustive when stops
     * compiling.
     */
    enum class Style {
        Plain,
        Primary,
        Outlined,
        Positive,
        Neutral,
        Negative,
        Disabled,
        Flag
    }

    /**
     * The title and the icon are both optional. If both are null, the result is an empty padded
     * card that is 16dp wide (8dp on each side) and 8dp tall (4dp top and bottom).
     */
    @Composable
    operator fun invoke(
        modifier: Modifier = Modifier,
        style: Style = Style.Primary,
        title: String? = null,
        darkened: Boolean = false,
        @DrawableRes iconRes: Int? = null,
        onClick: (() -> Unit)? = null
    ) {
        // These are declared as var without initializers so that the darkened branch can reassign
        // them. The exhaustive when over Style definitely assigns all three before their first
        // use.
        var backgroundColor: Color
        var iconColor: Color
        var textColor: Color
        when (style) {
            Style.Primary -> {
                backgroundColor = GlobalTheme.colors.primary
                iconColor = GlobalTheme.colors.onPrimaryHighEmphasis
                textColor = GlobalTheme.colors.onPrimaryHighEmphasis
            }

            Style.Plain -> {
                backgroundColor = GlobalTheme.colors.surface
                iconColor = GlobalTheme.colors.onSurfaceHighEmphasis
                textColor = GlobalTheme.colors.onSurfaceHighEmphasis
            }

            Style.Outlined -> {
                backgroundColor = GlobalTheme.colors.surface
                iconColor = GlobalTheme.colors.onSurfaceMediumEmphasis
                textColor = GlobalTheme.colors.onSurfaceMediumEmphasis
            }

            Style.Positive -> {
                backgroundColor = GlobalTheme.colors.positiveTonalContainer
                iconColor = GlobalTheme.colors.onPositiveHighEmphasis
                textColor = GlobalTheme.colors.onPositiveHighEmphasis
            }

            Style.Neutral -> {
                backgroundColor = GlobalTheme.colors.neutralTonalContainer
                iconColor = GlobalTheme.colors.onNeutralHighEmphasis
                textColor = GlobalTheme.colors.onNeutralHighEmphasis
            }

            Style.Negative -> {
                backgroundColor = GlobalTheme.colors.negativeTonalContainer
                iconColor = GlobalTheme.colors.onNegativeHighEmphasis
                textColor = GlobalTheme.colors.onNegativeHighEmphasis
            }

            Style.Disabled -> {
                backgroundColor = GlobalTheme.colors.strokeDisabled
                iconColor = GlobalTheme.colors.onSurfaceDisabled
                textColor = GlobalTheme.colors.onSurfaceDisabled
            }

            Style.Flag -> {
                backgroundColor = GlobalTheme.colors.background
                iconColor = GlobalTheme.colors.onSurfaceHighEmphasis
                textColor = GlobalTheme.colors.onSurfaceHighEmphasis
            }
        }

        // The same 0.6f factor goes to all three colors, so the icon and text shift together with
        // the background.
        if (darkened) {
            backgroundColor = darken(backgroundColor, 0.6f)
            iconColor = darken(iconColor, 0.6f)
            textColor = darken(textColor, 0.6f)
        }

        val shape = RoundedCornerShape(4.dp)

        // Every elevation state is set to 0dp, so the badge never lifts or shows a shadow when
        // pressed, hovered, focused or dragged. The visible fill comes from the Box background,
        // not from the Card's container color.
        Card(
            shape = shape,
            elevation = CardDefaults.cardElevation(
                defaultElevation = 0.dp,
                pressedElevation = 0.dp,
                focusedElevation = 0.dp,
                hoveredElevation = 0.dp,
                draggedElevation = 0.dp,
                disabledElevation = 0.dp
            ),
            border = if (style == Style.Outlined) BorderStroke(
                1.dp,
                GlobalTheme.colors.strokeLowEmphasis
            ) else null
        ) {
            // The caller's modifier comes first, then the background, then clickable, so the click
            // ripple is drawn over the fill. Anything the caller adds, such as padding, sits
            // outside the painted area.
            Box(
                modifier = if (onClick != null) modifier.background(backgroundColor)
                    .clickable(onClick = onClick) else modifier.background(backgroundColor),
                contentAlignment = Alignment.Center
            ) {
                // The 8dp horizontal and 4dp vertical padding lie inside the colored area, so the
                // fill always extends beyond the content.
                Row(
                    modifier = Modifier.padding(8.dp, 4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    // The 4dp spacer is only emitted together with the icon, so a badge with only
                    // a title has no leading gap.
                    iconRes?.let {
                        Icon(
                            imageVector = ImageVector.vectorResource(iconRes),
                            contentDescription = "",
                            modifier = Modifier.size(16.dp),
                            tint = iconColor
                        )
                        Spacer(Modifier.width(4.dp))
                    }

                    // A null title skips the Text entirely, which leaves an icon-only badge whose
                    // width comes from the icon alone.
                    title?.let {
                        Text(
                            text = title, style = TextStyle(
                                color = textColor,
                                fontWeight = FontWeight.W500
                            )
                        )
                    }
                }
            }
        }
    }

}
