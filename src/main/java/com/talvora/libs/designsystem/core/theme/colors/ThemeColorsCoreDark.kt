/*
 * The design system's core dark palette; every role can be given another colour by name.
 */
package com.talvora.libs.designsystem.core.theme.colors

import androidx.compose.ui.graphics.Color

/**
 * Being a data class, copy(primary = …) yields a variant with one role replaced, and two palettes
 * compare equal when every role matches. Colours are given as 0xAARRGGBB, so values whose leading
 * byte is below FF are translucent and blend with what lies beneath. Some roles share a value here
 * (dividerHighEmphasis and strokeHighEmphasis, dividerLowEmphasis and strokeLowEmphasis, scrim and
 * neutralImageScrim, onSurfaceHighEmphasis and onNeutralHighEmphasis), but each is its own
 * parameter, so overriding one leaves its twin unchanged. It is the default for ThemeData's
 * themeColorsDark.
 */
data class ThemeColorsCoreDark(
    override val primary: Color = Color(0xFF7FB4E6),
    override val surface: Color = Color(0xFF121417),
    override val secondary: Color = Color(0xFF5CC8BE),
    override val background: Color = Color(0xFF0B0C0E),
    override val dividerHighEmphasis: Color = Color(0xFF8A9099),
    override val dividerLowEmphasis: Color = Color(0xFF2E3338),
    override val error: Color = Color(0xFFEF9A9A),
    override val onPrimaryDisabled: Color = Color(0x61002C55),
    override val onPrimaryHighEmphasis: Color = Color(0xFF002C55),
    override val onPrimaryImageScrim: Color = Color(0xFFFFFFFF),
    override val onSecondaryDisabled: Color = Color(0x61003732),
    override val onSecondaryHighEmphasis: Color = Color(0xFF003732),
    override val onSurfaceDisabled: Color = Color(0x61FFFFFF),
    override val onSurfaceHighEmphasis: Color = Color(0xDEFFFFFF),
    override val onSurfaceLowEmphasis: Color = Color(0x8AFFFFFF),
    override val onSurfaceMediumEmphasis: Color = Color(0xB3FFFFFF),
    override val primaryImageScrim: Color = Color(0x99001F3D),
    override val primaryTonalContainer: Color = Color(0xFF1E3A57),
    override val negativeTonalContainer: Color = Color(0xFF4A1C1C),
    override val positiveTonalContainer: Color = Color(0xFF1B3A26),
    override val neutralTonalContainer: Color = Color(0xFF24282D),
    override val neutralImageScrim: Color = Color(0x99000000),
    override val onNeutralHighEmphasis: Color = Color(0xDEFFFFFF),
    override val onNeutralDisabled: Color = Color(0x61FFFFFF),
    override val neutralContainer: Color = Color(0xFFA7B0BC),
    override val onNegativeHighEmphasis: Color = Color(0xFFF2B8B5),
    override val onPositiveDisabled: Color = Color(0x6181C995),
    override val onPositiveHighEmphasis: Color = Color(0xFF81C995),
    override val onNegativeDisabled: Color = Color(0x61F2B8B5),
    override val onNeutralImageScrim: Color = Color(0xFFFFFFFF),
    override val strokeHighEmphasis: Color = Color(0xFF8A9099),
    override val strokeLowEmphasis: Color = Color(0xFF2E3338),
    override val strokeDisabled: Color = Color(0xFF24282D),
    override val surfaceElevatedHigh: Color = Color(0xFF2A2F35),
    override val surfaceElevatedLow: Color = Color(0xFF17191C),
    override val surfaceElevatedMedium: Color = Color(0xFF1F2328),
    override val scrim: Color = Color(0x99000000),
) : ThemeColors
