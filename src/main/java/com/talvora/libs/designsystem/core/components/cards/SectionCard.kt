/*
 * Holds section card options for layout, style and icon size; each icon size carries its dp
 * dimension.
 */
package com.talvora.libs.designsystem.core.components.cards

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object SectionCard {

  enum class Configuration {
    Vertical,
    Horizontal
  }

  enum class Style {
    Plain,
    Primary
  }

  enum class IconSize(val size: Dp) {
    Medium(24.dp),
    Large(32.dp)
  }
}
