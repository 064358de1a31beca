/*
 * Waste types, each paired with the Compose color used to display it.
 */
package com.talvora.module.garbage.ui.components

import androidx.compose.ui.graphics.Color

enum class GarbageType(val color: Color) { PAPER(Color.Blue) }
