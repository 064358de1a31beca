/*
 * Provides the squareSize modifier extension, which builds a SquareSizeModifier that carries debug
 * inspector info recording its name and position.
 */
package com.talvora.libs.designsystem.core.utils

import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.debugInspectorInfo

private val SquareSizeCenter = createSquareSizeModifier(0.5f)

fun Modifier.squareSize(
    position: Float = 0.5f
): Modifier {
    // The default centred position reuses one shared instance instead of creating a new modifier
    // on every call.
    return this.then(
        if (position == 0.5f) SquareSizeCenter else createSquareSizeModifier(position)
    )
}

private fun createSquareSizeModifier(position: Float) = SquareSizeModifier(
    position = position,
    inspectorInfo = debugInspectorInfo {
        name = "squareSize"
        properties["position"] = position
    }
)
