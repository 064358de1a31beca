/*
 * Sizes its content as a square when the constraints allow one, and places the child inside that
 * square at a fraction, given by position, along both axes. Equality depends only on position.
 */
package com.talvora.libs.designsystem.core.utils

import androidx.compose.ui.layout.LayoutModifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.platform.InspectorValueInfo
import androidx.compose.ui.unit.Constraints

internal class SquareSizeModifier(
    private val position: Float,
    inspectorInfo: InspectorInfo.() -> Unit,
) : InspectorValueInfo(inspectorInfo), LayoutModifier {

    // Lays the content out in a square when the constraints allow one, offsetting it by `position`.
    override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        val minSize = constraints.maxWidth.coerceAtMost(constraints.maxHeight)
        // A square fits only if the larger minimum is no more than the smaller maximum. For
        // example, min 250x0 with max 300x200 gives 250 > 200, so the constraints pass through
        // unchanged.
        val isSquare = constraints.minWidth.coerceAtLeast(constraints.minHeight) <= minSize
        val placeable = measurable.measure(
            if (isSquare) {
                constraints.copy(
                    maxWidth = minSize,
                    maxHeight = minSize
                )
            } else {
                constraints
            }
        )
        if (isSquare) {
            // The side is the child's larger dimension. For example, max 300x200 with a 100x200
            // child gives side 200, and position 0.5 places the child at x 50, y 0.
            val size = placeable.width.coerceAtLeast(placeable.height)
            return layout(size, size) {
                placeable.placeRelative(
                    (((size - placeable.width) * position).toInt()),
                    (((size - placeable.height) * position).toInt())
                )
            }
        }
        return layout(placeable.width, placeable.height) {
            placeable.placeRelative(0, 0)
        }
    }

    /**
     * Only the class and position are compared, so instances with the same position are equal,
     * consistent with hashCode.
     */
    override fun equals(other: Any?): Boolean {
        return this === other ||
                other !== null &&
                (this::class == other::class) &&
                position == (other as SquareSizeModifier).position
    }

    override fun hashCode(): Int = position.hashCode()
}
