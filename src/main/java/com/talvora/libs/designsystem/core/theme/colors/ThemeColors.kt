/*
 * Lists the color roles a theme must provide, grouped by the surface they sit on and by emphasis
 * level. Implementations are turned into Material 3 light and dark schemes, so each role needs a
 * value that suits the theme's mode.
 */
package com.talvora.libs.designsystem.core.theme.colors

import androidx.compose.ui.graphics.Color

interface ThemeColors {
    val primary: Color
    val surface: Color
    val secondary: Color
    val background: Color
    val dividerHighEmphasis: Color
    val dividerLowEmphasis: Color
    /**
     * The Material 3 mappings do not read this role; their error slot takes onNegativeHighEmphasis
     * and errorContainer takes negativeTonalContainer.
     */
    val error: Color
    val onPrimaryDisabled: Color
    val onPrimaryHighEmphasis: Color
    val onPrimaryImageScrim: Color
    val onSecondaryDisabled: Color
    val onSecondaryHighEmphasis: Color
    val onSurfaceDisabled: Color
    val onSurfaceHighEmphasis: Color
    val onSurfaceLowEmphasis: Color
    val onSurfaceMediumEmphasis: Color
    val primaryImageScrim: Color
    val primaryTonalContainer: Color
    val negativeTonalContainer: Color
    val positiveTonalContainer: Color
    val neutralTonalContainer: Color
    val neutralImageScrim: Color
    val onNeutralHighEmphasis: Color
    val onNeutralDisabled: Color
    val neutralContainer: Color
    val onNegativeHighEmphasis: Color
    val onPositiveDisabled: Color
    val onPositiveHighEmphasis: Color
    val onNegativeDisabled: Color
    val onNeutralImageScrim: Color
    val strokeHighEmphasis: Color
    val strokeLowEmphasis: Color
    val strokeDisabled: Color
    val surfaceElevatedHigh: Color
    val surfaceElevatedLow: Color
    val surfaceElevatedMedium: Color
    val scrim: Color

    /**
     * Content drawn straight on the background; the same role as onBackground in the Material 3
     * mappings, onSurfaceHighEmphasis.
     */
    val onBackground: Color get() = onSurfaceHighEmphasis
}
