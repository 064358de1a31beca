/*
 * Draws a filled circle whose colour is picked from a waste type's numeric id, as a small marker
 * beside garbage entries.
 */
package com.talvora.module.garbage.ui.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.talvora.libs.designsystem.core.utils.fromHex

import talvora.city.garbage.models.GarbageWasteType

@Composable
fun GarbageCircleIndicator(type: GarbageWasteType, size: Dp = 18.dp) {
    // Ids 4 and 6 share one colour, and any id outside one to eight gets a transparent circle,
    // which keeps the space but shows nothing.
    val color = when (type.id) {
        1 -> Color.fromHex("#313131")
        2 -> Color.fromHex("#A86A00")
        3 -> Color.fromHex("#5C6ED5")
        4, 6 -> Color.fromHex("#FF9700")
        5 -> Color.fromHex("#DD07A4")
        7 -> Color.fromHex("#5BB165")
        8 -> Color.fromHex("#D94C3E")
        else -> Color.Transparent
    }
    Canvas(
        modifier = Modifier.size(size)
    ) {
        // With no radius or center given, the circle fills the largest circle centred in the
        // canvas, so its diameter equals size.
        drawCircle(color)
    }
}
