/*
 * The text styles of the design system, one per Material 3 role, defaulting to Material 3's.
 * toMaterial3Typography hands the same styles to MaterialTheme.
 */
package com.talvora.libs.designsystem.core.theme.typography

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle

/**
 * Built once for the whole file, so every ThemeTypography created without arguments shares these
 * same TextStyle instances.
 */
private val material3Defaults = Typography()

/**
 * Use copy(labelLarge = …) to change single roles; every role not named keeps the Material 3
 * default.
 */
data class ThemeTypography(
    val displayLarge: TextStyle = material3Defaults.displayLarge,
    val displayMedium: TextStyle = material3Defaults.displayMedium,
    val displaySmall: TextStyle = material3Defaults.displaySmall,
    val headlineLarge: TextStyle = material3Defaults.headlineLarge,
    val headlineMedium: TextStyle = material3Defaults.headlineMedium,
    val headlineSmall: TextStyle = material3Defaults.headlineSmall,
    val titleLarge: TextStyle = material3Defaults.titleLarge,
    val titleMedium: TextStyle = material3Defaults.titleMedium,
    val titleSmall: TextStyle = material3Defaults.titleSmall,
    val bodyLarge: TextStyle = material3Defaults.bodyLarge,
    val bodyMedium: TextStyle = material3Defaults.bodyMedium,
    val bodySmall: TextStyle = material3Defaults.bodySmall,
    val labelLarge: TextStyle = material3Defaults.labelLarge,
    val labelMedium: TextStyle = material3Defaults.labelMedium,
    val labelSmall: TextStyle = material3Defaults.labelSmall,
)

/**
 * Each of the fifteen roles is passed under its own name, so MaterialTheme components and
 * GlobalTheme.typography resolve to the same styles.
 */
fun ThemeTypography.toMaterial3Typography(): Typography = Typography(
    displayLarge = displayLarge,
    displayMedium = displayMedium,
    displaySmall = displaySmall,
    headlineLarge = headlineLarge,
    headlineMedium = headlineMedium,
    headlineSmall = headlineSmall,
    titleLarge = titleLarge,
    titleMedium = titleMedium,
    titleSmall = titleSmall,
    bodyLarge = bodyLarge,
    bodyMedium = bodyMedium,
    bodySmall = bodySmall,
    labelLarge = labelLarge,
    labelMedium = labelMedium,
    labelSmall = labelSmall,
)
