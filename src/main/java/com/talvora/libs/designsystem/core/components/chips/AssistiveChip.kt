/*
 * Groups the assistive chip's look variants, including a disabled one.
 */
package com.talvora.libs.designsystem.core.components.chips

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.talvora.libs.designsystem.R
import com.talvora.libs.designsystem.core.components.chips.AssistiveChip.Configuration
import com.talvora.libs.designsystem.core.components.image.CachedImage
import com.talvora.libs.designsystem.core.theme.GlobalTheme
import talvora.mobile.services.models.models.ImageSource

object AssistiveChip {
    enum class Configuration {
        Normal,
        Rounded,
        Disabled
    }
}

/*
 * Draws a 32dp-high chip as a card whose border, background, icon tint and text colour come from
 * the theme, based on the selected flag and the Configuration. A leading slot shows an
 * ImageSource, or a drawable icon if there is no source, followed by the title and an optional
 * close button. Click handling is attached only when a callback is given. The preview shows a
 * normal chip with an icon and a close button.
 */
@Composable
fun AssistiveChip(
    modifier: Modifier = Modifier,
    title: String,
    configuration: Configuration = Configuration.Normal,
    selected: Boolean = false,
    icon: Int? = null,
    source: ImageSource? = null,
    onClick: (() -> Unit)? = null,
    onCloseClick: (() -> Unit)? = null
) {
    val colors = GlobalTheme.colors

    // Only a selected chip gets a border; null lets the Card draw none.
    val border = if (selected) BorderStroke(width = 1.dp, color = colors.strokeHighEmphasis) else null

    // Selected is checked first, so a selected Disabled chip still uses primaryTonalContainer
    // rather than strokeDisabled.
    val containerColorForConfiguration = when {
        selected -> colors.primaryTonalContainer
        configuration == Configuration.Disabled -> colors.strokeDisabled
        else -> colors.primary
    }

    // This tint is used only by the Normal and Disabled icon branch; a Rounded icon is always
    // tinted onPrimaryHighEmphasis on its primary circle.
    val iconColorForConfiguration = when {
        selected -> colors.primary
        configuration == Configuration.Disabled -> colors.onSurfaceHighEmphasis
        else -> colors.onPrimaryHighEmphasis
    }

    val contentColorForConfiguration = when {
        // The text gets onSurfaceHighEmphasis only when the chip is Disabled and not selected;
        // every other case uses onPrimaryHighEmphasis.
        selected || configuration != Configuration.Disabled -> colors.onPrimaryHighEmphasis
        else -> colors.onSurfaceHighEmphasis
    }

    // Rounded uses 16dp, half of the 32dp row height, so its ends become full semicircles.
    val shape = RoundedCornerShape(
        size = when (configuration) {
            Configuration.Disabled, Configuration.Normal -> 4.dp
            Configuration.Rounded -> 16.dp
        }
    )

    Card(modifier = modifier, shape = shape, border = border) {
        // The background sits on the Box inside the Card so the Card shape clips it; with a null
        // onClick the plain Modifier adds no click handling or ripple.
        Box(
            modifier = Modifier
                .background(containerColorForConfiguration)
                .then(onClick?.run { Modifier.clickable { onClick() } } ?: Modifier),
            contentAlignment = Alignment.Center
        ) {
            Row(
                modifier = Modifier.height(32.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // run returns the Spacer's non-null Unit, so the elvis falls through to icon only
                // when source is null; if both are given, only the image is shown.
                source?.run {
                    Spacer(Modifier.size(8.dp))
                    // The image is clipped to a circle for Rounded and to 4dp corners otherwise.
                    CachedImage(
                        Modifier
                            .size(24.dp)
                            .clip(if (configuration == Configuration.Rounded) CircleShape else RoundedCornerShape(4.dp)),
                        source
                    )
                    Spacer(Modifier.size(8.dp))
                } ?: icon?.run {
                    when (configuration) {
                        Configuration.Disabled, Configuration.Normal -> {
                            Spacer(Modifier.size(8.dp))
                            Icon(
                                painterResource(id = this),
                                null,
                                modifier = Modifier.size(18.dp),
                                tint = iconColorForConfiguration
                            )
                            Spacer(Modifier.size(8.dp))
                        }
                        // Rounded places the 18dp icon inside a 24dp primary-coloured circle with
                        // a 4dp lead, which is tighter than the 8dp lead of the other
                        // configurations.
                        Configuration.Rounded -> {
                            Spacer(Modifier.size(4.dp))
                            Column(
                                modifier = Modifier
                                    .size(24.dp)
                                    .clip(CircleShape)
                                    .background(colors.primary),
                                verticalArrangement = Arrangement.Center,
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                // shifts the icon down by 1dp inside the circle
                                val shift = with(LocalDensity.current) { 1.dp.toPx() }
                                // this@run is needed because inside the Column lambda `this` is
                                // ColumnScope, not the icon resource id.
                                Icon(
                                    painterResource(id = this@run),
                                    null,
                                    modifier = Modifier
                                        .size(18.dp)
                                        .graphicsLayer {
                                            // graphicsLayer moves only the drawing, not the
                                            // layout, so the circle keeps its size; at density 3,
                                            // for example, the shift is 3px.
                                            translationY = shift
                                        },
                                    tint = colors.onPrimaryHighEmphasis
                                )
                            }
                            Spacer(Modifier.size(8.dp))
                        }
                    }
                }

                // With no image or icon, 16dp of padding takes the leading slot's place before the
                // title.
                if (icon == null && source == null) Spacer(Modifier.size(16.dp))
                Text(
                    text = title,
                    color = contentColorForConfiguration,
                    style = GlobalTheme.typography.titleSmall
                )

                // also returns the non-null callback, so the elvis branch adds 16dp of trailing
                // padding only when onCloseClick is null; otherwise a 32dp square touch area holds
                // an 18dp close icon tinted like the text.
                onCloseClick?.also {
                    Column(
                        modifier = Modifier
                            .size(32.dp)
                            .clickable { onCloseClick() },
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Icon(
                            painterResource(id = R.drawable.ic_close_24pt),
                            null,
                            modifier = Modifier.size(18.dp),
                            tint = contentColorForConfiguration
                        )
                    }
                } ?: run {
                    Spacer(Modifier.size(16.dp))
                }
            }
        }
    }
}

@Preview
@Composable
fun AssistiveChipPreview() {
    // The preview passes no onClick, so the chip body is not clickable; only the close icon is.
    AssistiveChip(
        title = "Title",
        configuration = Configuration.Normal,
        icon = R.drawable.ic_favorite_filled_24pt,
        onCloseClick = {}
    )
}
