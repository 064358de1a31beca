/*
 * Converts a ThemeColors palette into a Material 3 ColorScheme so Material components draw with
 * the design system's roles. Both functions map the roles the same way. They differ only in
 * whether lightColorScheme or darkColorScheme fills the slots not passed. Tertiary reuses the
 * primary roles, the error slots come from the negative roles, and onBackground and onError both
 * use onSurfaceHighEmphasis. Slots with no design-system role get one fixed color parsed by
 * fromHex.
 */
package com.talvora.libs.designsystem.core.theme.colors

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.graphics.Color

import com.talvora.libs.designsystem.core.utils.fromHex

/**
 * Light variant. Its argument list matches toMaterial3DarkColorScheme line for line, so any change
 * to a role mapping here must also be made there, or the two modes drift apart.
 */
internal fun ThemeColors.toMaterial3LightColorScheme(): ColorScheme = lightColorScheme(
    primary = primary,
    onPrimary = onPrimaryHighEmphasis,
    primaryContainer = primaryTonalContainer,
    onPrimaryContainer = onPrimaryHighEmphasis,
    inversePrimary = Color.fromHex("#f200ff"),
    secondary = secondary,
    onSecondary = onSecondaryHighEmphasis,
    secondaryContainer = Color.fromHex("#f200ff"),
    onSecondaryContainer = Color.fromHex("#f200ff"),
    tertiary = primary,
    onTertiary = onPrimaryHighEmphasis,
    tertiaryContainer = primaryTonalContainer,
    onTertiaryContainer = onPrimaryHighEmphasis,
    background = background,
    onBackground = onSurfaceHighEmphasis,
    surface = surface,
    onSurface = onSurfaceHighEmphasis,
    surfaceVariant = surfaceElevatedLow,
    onSurfaceVariant = onSurfaceLowEmphasis,
    surfaceTint = surfaceElevatedMedium,
    inverseSurface = Color.fromHex("#f200ff"),
    inverseOnSurface = Color.fromHex("#f200ff"),
    error = onNegativeHighEmphasis,
    onError = onSurfaceHighEmphasis,
    errorContainer = negativeTonalContainer,
    onErrorContainer = onNegativeHighEmphasis,
    outline = strokeHighEmphasis,
    outlineVariant = strokeLowEmphasis,
    scrim = scrim,
)

/**
 * Dark variant. Nothing here inverts or adjusts colors, so the receiver must already hold dark
 * values; only the library defaults for unpassed slots differ from the light variant.
 */
internal fun ThemeColors.toMaterial3DarkColorScheme(): ColorScheme = darkColorScheme(
    primary = primary,
    onPrimary = onPrimaryHighEmphasis,
    primaryContainer = primaryTonalContainer,
    onPrimaryContainer = onPrimaryHighEmphasis,
    inversePrimary = Color.fromHex("#f200ff"),
    secondary = secondary,
    onSecondary = onSecondaryHighEmphasis,
    secondaryContainer = Color.fromHex("#f200ff"),
    onSecondaryContainer = Color.fromHex("#f200ff"),
    tertiary = primary,
    onTertiary = onPrimaryHighEmphasis,
    tertiaryContainer = primaryTonalContainer,
    onTertiaryContainer = onPrimaryHighEmphasis,
    background = background,
    onBackground = onSurfaceHighEmphasis,
    surface = surface,
    onSurface = onSurfaceHighEmphasis,
    surfaceVariant = surfaceElevatedLow,
    onSurfaceVariant = onSurfaceLowEmphasis,
    surfaceTint = surfaceElevatedMedium,
    inverseSurface = Color.fromHex("#f200ff"),
    inverseOnSurface = Color.fromHex("#f200ff"),
    error = onNegativeHighEmphasis,
    onError = onSurfaceHighEmphasis,
    errorContainer = negativeTonalContainer,
    onErrorContainer = onNegativeHighEmphasis,
    outline = strokeHighEmphasis,
    outlineVariant = strokeLowEmphasis,
    scrim = scrim,
)
