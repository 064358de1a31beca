/*
 * Draws a compact chip with a tonal fill when selected or a 1 dp outline when not, a corner radius
 * chosen by the configuration, and a fixed 32 dp row inside. The row holds an optional leading
 * image or icon, the title, and an optional trailing close button. Padding around each part
 * changes with which of these parts are present. The whole chip and the close button take separate
 * click handlers, and a preview renders one sample chip.
 */
package com.talvora.libs.designsystem.core.components.chips

import androidx.annotation.DrawableRes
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
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.talvora.libs.designsystem.R
import com.talvora.libs.designsystem.core.components.image.CachedImage
import com.talvora.libs.designsystem.core.theme.GlobalTheme

import talvora.mobile.services.models.models.ImageSource

object InputChip {
    enum class Configuration {
        Normal,
        Rounded
    }
}

@Composable
fun InputChip(
    modifier: Modifier = Modifier,
    title: String,
    configuration: InputChip.Configuration = InputChip.Configuration.Normal,
    selected: Boolean = false,
    @DrawableRes icon: Int? = null,
    enabled: Boolean = true,
    imageSource: ImageSource? = null,
    singleLine : Boolean = false,
    onClick: (() -> Unit)? = null,
    onClose: (() -> Unit)? = null,
) {
    // These four values are declared without initialisers and assigned exactly once in each branch
    // below, which Kotlin's definite-assignment check requires before they are read.
    val containerColor: Color
    val iconColor: Color
    val textColor: Color
    val stroke: BorderStroke?
    if (selected) {
        containerColor = GlobalTheme.colors.primaryTonalContainer
        iconColor = GlobalTheme.colors.onSurfaceHighEmphasis
        textColor = GlobalTheme.colors.onSurfaceHighEmphasis
        stroke = null
    } else {
        // An unselected chip has a transparent fill, so only its border marks its outline; a
        // selected chip relies on its fill and has no border.
        containerColor = Color.Transparent
        iconColor = GlobalTheme.colors.primary
        textColor = GlobalTheme.colors.onSurfaceHighEmphasis
        stroke = BorderStroke(1.dp, GlobalTheme.colors.strokeHighEmphasis)
    }
    val iconSize = 24.dp
    // This `when` covers both configurations with no else branch, so adding a configuration fails
    // to compile until it gets a radius here.
    val cornerSize = when (configuration) {
        InputChip.Configuration.Normal -> 4.dp
        InputChip.Configuration.Rounded -> 16.dp
    }

    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(cornerSize),
        color = containerColor,
        border = stroke
    ) {
        Box(
            modifier = Modifier
                .background(containerColor)
                .then(if (onClick != null) Modifier.clickable(enabled = enabled, onClick = onClick) else Modifier),
            contentAlignment = Alignment.Center
        ) {
            Row(
                modifier = Modifier.height(32.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // An image takes precedence over the icon: when both are passed, only the image is
                // drawn. Leading width is 4 + 24 + 8 = 36 dp.
                if (imageSource != null) {
                    Spacer(Modifier.size(4.dp))
                    // The image is clipped to a circle for Rounded chips and to 4 dp corners for
                    // Normal ones, matching the chip's own corners in each case.
                    val shape = if (configuration == InputChip.Configuration.Rounded) {
                        CircleShape
                    } else {
                        RoundedCornerShape(4.dp)
                    }
                    CachedImage(
                        modifier = Modifier
                            .size(24.dp)
                            .clip(shape),
                        source = imageSource
                    )
                    Spacer(Modifier.size(8.dp))
                } else if (icon != null) {
                    when (configuration) {
                        // A Normal chip draws the bare icon with 8 dp on each side, giving 8 + 24
                        // + 8 = 40 dp before the title.
                        InputChip.Configuration.Normal -> {
                            Spacer(Modifier.size(8.dp))
                            Icon(
                                painter = painterResource(icon),
                                contentDescription = null,
                                modifier = Modifier.size(iconSize),
                                tint = if (enabled) iconColor else GlobalTheme.colors.onSurfaceDisabled
                            )
                            Spacer(Modifier.size(8.dp))
                        }

                        // A Rounded chip puts the icon on a 24 dp primary-coloured circle, with 4
                        // dp before it and 8 dp after it.
                        InputChip.Configuration.Rounded -> {
                            Spacer(Modifier.size(4.dp))
                            Column(
                                modifier = Modifier
                                    .size(24.dp)
                                    .clip(CircleShape)
                                    .background(GlobalTheme.colors.primary),
                                verticalArrangement = Arrangement.Center,
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                Icon(
                                    painter = painterResource(icon),
                                    contentDescription = null,
                                    modifier = Modifier.size(iconSize),
                                    tint = if (enabled) textColor else Color.Unspecified
                                )
                            }
                            Spacer(Modifier.size(8.dp))
                        }
                    }
                }
                // With no image and no icon, the title starts after 12 dp of padding instead.
                if (icon == null && imageSource == null) {
                    Spacer(Modifier.size(12.dp))
                }
                Text(
                    text = title,
                    color = textColor,
                    softWrap = !singleLine,
                    maxLines = if (singleLine) 1 else Int.MAX_VALUE,
                    style = GlobalTheme.typography.titleSmall
                )
                // Without onClose the title ends with 12 dp of padding. Otherwise a 32 dp square
                // close button is added, with its own click handler separate from the chip's
                // onClick.
                if (onClose == null) {
                    Spacer(Modifier.size(12.dp))
                } else {
                    Column(
                        modifier = Modifier
                            .size(32.dp)
                            .clickable(enabled = enabled, onClick = onClose),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.ic_close_24pt),
                            contentDescription = null,
                            modifier = Modifier.size(iconSize),
                            tint = textColor
                        )
                    }
                }
            }
        }
    }
}

@Preview(device = Devices.PIXEL)
@Composable
fun InputChipPreview() {
    // Shows an unselected Normal chip with an icon and a close button, which covers the outlined
    // style and both the leading and trailing slots.
    InputChip(
        title = "Title",
        configuration = InputChip.Configuration.Normal,
        selected = false,
        icon = R.drawable.social_reaction_heart,
        onClose = {}
    )
}
