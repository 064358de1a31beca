/*
 * Lays out children in one unwrapped row, stops at the first child that would cross the maximum
 * width, and reports during placement how many children were placed. The measure policy is rebuilt
 * whenever the callback changes.
 */
package com.talvora.libs.designsystem.core.components.badges

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.Placeable

/**
 * Elements in [content] will be lined up from left to right until the maximum width of the constraints is reached.
 */
@Composable
internal fun BadgesRow(
    modifier: Modifier = Modifier,
    onPlacementComplete: (placedBadges: Int) -> Unit,
    content: @Composable () -> Unit
) {
    data class Item(
        val placeable: Placeable,
        val xPosition: Int
    )

    val measurePolicy = remember(onPlacementComplete) {
        MeasurePolicy { measurables, constraints ->
            val placeables = measurables.map {
                it.measure(constraints)
            }

            val itemsThatFit = buildList {
                var xPosition = 0

                for (placeable in placeables) {
                    // Children after the first overflowing one are never placed, even if they are
                    // narrower. With maxWidth 100 and widths 40, 40, 40, the third gives 80 + 40 =
                    // 120 > 100, so two items fit and the layout is 80 wide.
                    if (xPosition + placeable.width > constraints.maxWidth) {
                        break
                    }
                    add(Item(placeable, xPosition))
                    xPosition += placeable.width
                }
            }

            val layoutWidth = (itemsThatFit.lastOrNull()?.xPosition ?: 0) + (itemsThatFit.lastOrNull()?.placeable?.width ?: 0)
            val height = itemsThatFit.maxOfOrNull { it.placeable.height } ?: 0

            layout(layoutWidth, height) {
                itemsThatFit.forEach {
                    it.placeable.place(
                        x = it.xPosition,
                        y = 0
                    )
                }

                // This is called during placement, so the count reaches the caller only after each
                // layout pass, not during composition.
                onPlacementComplete(itemsThatFit.size)
            }
        }
    }

    Layout(
        modifier = modifier,
        content = content,
        measurePolicy = measurePolicy
    )
}
