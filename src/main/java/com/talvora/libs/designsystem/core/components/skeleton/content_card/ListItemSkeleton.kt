/*
 * Draws a loading placeholder shaped like a list item: a rounded card with shimmering blocks in
 * place of an icon, text lines and a short label. The object's invoke operator lets callers write
 * ListItemSkeleton(...) like a function call. Two flags add a square block on the left and a
 * smaller square on the right.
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
 *  Dieses @composable rendert eine Listen Item Skeleton-Komponente, die als Platzhalter verwendet wird,
 *  während Inhalte im Hintergrund geladen werden.
 */

object ListItemSkeleton {

    @Composable
    operator fun invoke(
        modifier: Modifier = Modifier,
        showLeading: Boolean = true,
        showTrailing: Boolean = false,
    ) {
        Card(shape = RoundedCornerShape(8.dp), modifier = modifier) {
            // Paints the theme surface colour behind the row, so the card shows that colour rather
            // than its own container colour.
            Box(
                modifier = Modifier.background(GlobalTheme.colors.surface),
                contentAlignment = Alignment.Center
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp)
                ) {
                    // The 40dp leading block and its 8dp gap are added or left out together, so no
                    // stray gap remains when the flag is false.
                    if (showLeading) {
                        Box(
                            modifier = Modifier
                                .width(40.dp)
                                .height(40.dp)
                                .shimmerBackground(color = GlobalTheme.colors.primaryTonalContainer)
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                    }

                    // weight(1F) gives the column all width the row has left after padding and the
                    // optional side blocks. For a 360dp card: 360 − 32 padding − 48 leading − 26
                    // trailing leaves 254dp.
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                        modifier = Modifier.weight(1F)
                    ) {

                        // 2 line text
                        Box(
                            modifier = Modifier
                                .size(width = 180.dp, height = 24.dp)
                                .shimmerBackground()
                        )
                        Spacer(modifier = Modifier.height(8.dp))

                        // This bar stretches to the column's width, so it grows and shrinks with
                        // the card, while the bars above and below keep fixed widths.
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

                    // The spacer comes before the 18dp box, so the gap only exists when the
                    // trailing block is shown.
                    if (showTrailing) {
                        Spacer(modifier = Modifier.width(8.dp))
                        Box(
                            modifier = Modifier
                                .width(18.dp)
                                .height(18.dp)
                                .shimmerBackground(color = GlobalTheme.colors.primaryTonalContainer)
                        )
                    }
                }
            }
        }
    }
}
