/*
 * Draws loading placeholders shaped like content cards in four layouts, with grey blocks standing
 * in for the image, tag chips, title and text lines. A caller picks a layout through Configuration
 * and calls the object directly. The invoke operator then forwards the modifier and the image flag
 * to one private composable. Each private composable wraps an 8dp rounded Card around a
 * surface-colored Box. Inside it, fixed-size or full-width boxes painted with shimmerBackground
 * are stacked in order.
 */
package com.talvora.libs.designsystem.core.components.skeleton.content_card

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.talvora.libs.designsystem.core.components.shimmer.shimmerBackground
import com.talvora.libs.designsystem.core.theme.GlobalTheme

/**
 * Calling ContentCardSkeleton(configuration) is the only public entry point, because the four
 * layout composables are private.
 */
object ContentCardSkeleton {

    /**
     * Each constant maps to exactly one private composable in invoke, so adding a constant
     * requires adding a branch there, since the when is exhaustive over the enum.
     */
    enum class Configuration {
        Large,
        Medium,
        SmallWide,
        Small
    }

    @Composable
    operator fun invoke(
        configuration: Configuration,
        modifier: Modifier = Modifier,
        isImageAreaVisible: Boolean = true,
    ) {
        // The when has no else branch, so the compiler rejects a new Configuration value until it
        // gets its own case here.
        when (configuration) {
            Configuration.Large -> Large(modifier, isImageAreaVisible)
            Configuration.Medium -> Medium(modifier, isImageAreaVisible)
            Configuration.SmallWide -> SmallWide(modifier, isImageAreaVisible)
            Configuration.Small -> Small(modifier, isImageAreaVisible)
        }
    }

    @Composable
    private fun Large(modifier: Modifier = Modifier, isImageAreaVisible: Boolean = true) {
        // The Card clips its content to the 8dp shape, so the top corners of the image placeholder
        // come out rounded too. Here the caller's modifier is not applied to the Card.
        Card(
        shape = RoundedCornerShape(8.dp)
    ) {
        // The caller's modifier goes on this surface Box, so sizes set by the caller constrain
        // this Box. If the Box is given more space than the Column needs, Alignment.Center centres
        // the placeholder stack inside it.
        Box(
            modifier = modifier.background(color = GlobalTheme.colors.surface),
            contentAlignment = Alignment.Center
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // With the image shown, the content height is 232 + 12 + 24 + 8 + 32 + 8 + 20 + 3
                // + 20 + 12 = 371dp. Without it, the height is 139dp.
                if (isImageAreaVisible) {
                    Box(
                        modifier = Modifier
                            .height(232.dp)
                            .fillMaxWidth()
                            .shimmerBackground(),
                    )
                }
                Column(
                    modifier = Modifier
                        .padding(12.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // SpaceBetween pins the first chip to the start and the second chip to the
                    // end. The row is as tall as its taller child, which is 24dp.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top
                    ) {
                        // This chip is the only block filled with the theme's
                        // primaryTonalContainer color, so it reads as a tag next to the plain
                        // blocks.
                        Box(
                            modifier = Modifier
                                .size(width = 75.dp, height = 24.dp)
                                .shimmerBackground(color = GlobalTheme.colors.primaryTonalContainer)
                        )
                        Box(
                            modifier = Modifier
                                .size(width = 73.dp, height = 20.dp)
                                .shimmerBackground(),
                        )
                    }
                    Spacer(modifier = Modifier.height(8.dp))
                    Box(
                        modifier = Modifier
                            .size(width = 250.dp, height = 32.dp)
                            .shimmerBackground(),
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    // This line fills the padded width, while the title bar and last line keep
                    // fixed widths, so the text block looks ragged like a real paragraph.
                    Box(
                        modifier = Modifier
                            .height(20.dp)
                            .fillMaxWidth()
                            .shimmerBackground(),
                    )
                    Spacer(modifier = Modifier.height(3.dp))
                    Box(
                        modifier = Modifier
                            .size(width = 200.dp, height = 20.dp)
                            .shimmerBackground(),
                    )
                }
            }
        }
    }
    }

    @Composable
    private fun Medium(modifier: Modifier = Modifier, isImageAreaVisible: Boolean = true) {
        // The structure matches Large, but the image is shorter and there is one more text line.
        // With the image shown, the stack adds up to 296dp; without it, to 190dp.
        Card(
        shape = RoundedCornerShape(8.dp)
    ) {
        Box(
            modifier = modifier.background(color = GlobalTheme.colors.surface),
            contentAlignment = Alignment.Center
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                if (isImageAreaVisible) {
                    Box(
                        modifier = Modifier
                            .height(106.dp)
                            .fillMaxWidth()
                            .shimmerBackground(),
                    )
                }
                Column(
                    modifier = Modifier
                        .padding(12.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Unlike Large, the two chip placeholders are stacked vertically, and both use
                    // the default shimmer color.
                    Box(
                        modifier = Modifier
                            .size(width = 75.dp, height = 24.dp)
                            .shimmerBackground(),
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    Box(
                        modifier = Modifier
                            .size(width = 73.dp, height = 20.dp)
                            .shimmerBackground(),
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    Box(
                        modifier = Modifier
                            .size(width = 180.dp, height = 32.dp)
                            .shimmerBackground(),
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    Box(
                        modifier = Modifier
                            .height(20.dp)
                            .fillMaxWidth()
                            .shimmerBackground(),
                    )
                    Spacer(modifier = Modifier.height(3.dp))
                    Box(
                        modifier = Modifier
                            .height(20.dp)
                            .fillMaxWidth()
                            .shimmerBackground(),
                    )
                    Spacer(modifier = Modifier.height(3.dp))
                    Box(
                        modifier = Modifier
                            .size(width = 200.dp, height = 20.dp)
                            .shimmerBackground(),
                    )
                }
            }
        }
    }
    }

    @Composable
    private fun SmallWide(modifier: Modifier = Modifier, isImageAreaVisible: Boolean = true) {
        Card(
        shape = RoundedCornerShape(8.dp)
    ) {
        // The caller's modifier is applied to this Box only, so any size or padding it carries
        // acts at this level.
        Box(
            modifier = modifier.background(color = GlobalTheme.colors.surface),
            contentAlignment = Alignment.Center
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // weight(1f) gives the text column whatever width the fixed 150dp image leaves.
                // For example, on a 360dp card the column gets 210dp, or 178dp after 16dp padding
                // on each side. The 180dp title bar is then held to 178dp by the incoming
                // constraints. When the image is hidden, the column takes the whole row.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The column measures 16 + 20 + 8 + 16 + 8 + 16 + 16 = 100dp, which equals the
                    // image height, so both sides of the row end at the same line.
                    Box(
                        modifier = Modifier
                            .size(width = 180.dp, height = 20.dp)
                            .shimmerBackground()
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    Box(
                        modifier = Modifier
                            .height(16.dp)
                            .fillMaxWidth()
                            .shimmerBackground()
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    Box(
                        modifier = Modifier
                            .size(width = 48.dp, height = 16.dp)
                            .shimmerBackground()
                    )
                }
                // The image sits after the text column, so in this layout it appears on the right.
                if (isImageAreaVisible) {
                    Box(
                        modifier = Modifier
                            .width(150.dp)
                            .height(100.dp)
                            .shimmerBackground()
                    )
                }
            }
        }
    }
    }

    @Composable
    private fun Small(modifier: Modifier = Modifier, isImageAreaVisible: Boolean = true) {
        // This is the only layout that puts the caller's modifier on the Card itself. The inner
        // Box gets a fresh Modifier, so the caller's size limits the card rather than the surface.
        Card(
        modifier = modifier,
        shape = RoundedCornerShape(8.dp)
    ) {
        Box(
            modifier = Modifier.background(color = GlobalTheme.colors.surface),
            contentAlignment = Alignment.Center
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                if (isImageAreaVisible) {
                    // Here the image has a fixed 232dp width instead of filling the card. With the
                    // image shown, the stack measures 116 + 12 + 24 + 8 + 32 + 8 + 20 + 3 + 20 +
                    // 12 = 255dp.
                    Box(
                        modifier = Modifier
                            .height(116.dp)
                            .width(232.dp)
                            .shimmerBackground(),
                    )
                }
                Column(
                    modifier = Modifier
                        .padding(12.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // This is the same chip row as in Large, with the tonal chip at the start and
                    // the plain chip at the end.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top
                    ) {
                        Box(
                            modifier = Modifier
                                .size(width = 75.dp, height = 24.dp)
                                .shimmerBackground(color = GlobalTheme.colors.primaryTonalContainer)
                        )
                        Box(
                            modifier = Modifier
                                .size(width = 73.dp, height = 20.dp)
                                .shimmerBackground(),
                        )
                    }
                    Spacer(modifier = Modifier.height(8.dp))
                    // The 250dp title bar is wider than the 232dp image above it. The Column grows
                    // to its widest child, so the text area can stick out past the image.
                    Box(
                        modifier = Modifier
                            .size(width = 250.dp, height = 32.dp)
                            .shimmerBackground()
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    Box(
                        modifier = Modifier
                            .height(20.dp)
                            .fillMaxWidth()
                            .shimmerBackground()
                    )
                    Spacer(modifier = Modifier.height(3.dp))
                    Box(
                        modifier = Modifier
                            .size(width = 200.dp, height = 20.dp)
                            .shimmerBackground()
                    )
                }
            }
        }
    }
    }
}
