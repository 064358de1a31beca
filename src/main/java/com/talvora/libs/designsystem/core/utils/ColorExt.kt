/*
 * Colour helpers: hex strings ("#RRGGBB" or "#AARRGGBB") to colours, darker shades, and the API's
 * ARGBColor as a Compose colour.
 */
package com.talvora.libs.designsystem.core.utils

import androidx.compose.ui.graphics.Color
import talvora.mobile.services.models.models.ARGBColor

fun Color.Companion.fromHex(hex: String): Color = Color(android.graphics.Color.parseColor(hex))

fun String.toColor(): Color = Color.fromHex(if (startsWith("#")) this else "#$this")

/** Scales red, green and blue by the factor (0.6f keeps 60 %), keeping alpha. */
fun darken(color: Color, factor: Float): Color =
    Color(red = color.red * factor, green = color.green * factor, blue = color.blue * factor, alpha = color.alpha)

@JvmName("darkenColor")
fun Color.darken(factor: Float): Color = darken(this, factor)

fun ARGBColor.toComposeColor(): Color = Color(red = red(), green = green(), blue = blue(), alpha = alpha())
