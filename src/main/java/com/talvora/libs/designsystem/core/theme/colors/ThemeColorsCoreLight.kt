/*
 * The design system's core light palette; every role can be given another colour by name.
 */
package com.talvora.libs.designsystem.core.theme.colors

import androidx.compose.ui.graphics.Color

/**
 * Being a data class, copy(primary = …) yields a variant with one role replaced, and two palettes
 * compare equal when every role matches. Colours are given as 0xAARRGGBB, so values whose leading
 * byte is below FF are translucent over what lies beneath. Several roles share a value
 * (dividerHighEmphasis and strokeHighEmphasis, dividerLowEmphasis and strokeLowEmphasis,
 * strokeDisabled and neutralTonalContainer, onPrimaryDisabled and onSecondaryDisabled), yet each
 * is its own parameter, so overriding one leaves the other unchanged. It is the default for
 * ThemeData's themeColorsLight.
 */
data class ThemeColorsCoreLight(
    override val primary: Color = Color(0xFF005CA9),
    override val surface: Color = Color(0xFFFFFFFF),
    override val secondary: Color = Color(0xFF00857C),
    override val background: Color = Color(0xFFF5F6F8),
    override val dividerHighEmphasis: Color = Color(0xFF8A9099),
    override val dividerLowEmphasis: Color = Color(0xFFDDE1E6),
    override val error: Color = Color(0xFFC62828),
    override val onPrimaryDisabled: Color = Color(0x99FFFFFF),
    override val onPrimaryHighEmphasis: Color = Color(0xFFFFFFFF),
    override val onPrimaryImageScrim: Color = Color(0xFFFFFFFF),
    override val onSecondaryDisabled: Color = Color(0x99FFFFFF),
    override val onSecondaryHighEmphasis: Color = Color(0xFFFFFFFF),
    override val onSurfaceDisabled: Color = Color(0x61000000),
    override val onSurfaceHighEmphasis: Color = Color(0xDE000000),
    override val onSurfaceLowEmphasis: Color = Color(0x8A000000),
    override val onSurfaceMediumEmphasis: Color = Color(0xB3000000),
    override val primaryImageScrim: Color = Color(0x99003A6B),
    override val primaryTonalContainer: Color = Color(0xFFD6E6F5),
    override val negativeTonalContainer: Color = Color(0xFFFDE2E2),
    override val positiveTonalContainer: Color = Color(0xFFDDF3E4),
    override val neutralTonalContainer: Color = Color(0xFFECEFF3),
    override val neutralImageScrim: Color = Color(0x99000000),
    override val onNeutralHighEmphasis: Color = Color(0xDE000000),
    override val onNeutralDisabled: Color = Color(0x61000000),
    override val neutralContainer: Color = Color(0xFF5F6B7A),
    override val onNegativeHighEmphasis: Color = Color(0xFFB3261E),
    override val onPositiveDisabled: Color = Color(0x6127AE60),
    override val onPositiveHighEmphasis: Color = Color(0xFF1E7B3C),
    override val onNegativeDisabled: Color = Color(0x61B3261E),
    override val onNeutralImageScrim: Color = Color(0xFFFFFFFF),
    override val strokeHighEmphasis: Color = Color(0xFF8A9099),
    override val strokeLowEmphasis: Color = Color(0xFFDDE1E6),
    override val strokeDisabled: Color = Color(0xFFECEFF3),
    override val surfaceElevatedHigh: Color = Color(0xFFE8ECF1),
    override val surfaceElevatedLow: Color = Color(0xFFF9FAFB),
    override val surfaceElevatedMedium: Color = Color(0xFFF0F2F5),
    override val scrim: Color = Color(0x99000000),
) : ThemeColors
