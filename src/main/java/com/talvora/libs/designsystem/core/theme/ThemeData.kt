/*
 * Everything a theme is made of: the light and dark palettes and images, the typography and the
 * icons. Every part has the design system's core default, so ThemeData() is the core theme.
 */
package com.talvora.libs.designsystem.core.theme

import com.talvora.libs.designsystem.core.theme.colors.ThemeColors
import com.talvora.libs.designsystem.core.theme.colors.ThemeColorsCoreDark
import com.talvora.libs.designsystem.core.theme.colors.ThemeColorsCoreLight
import com.talvora.libs.designsystem.core.theme.icons.ThemeIcons
import com.talvora.libs.designsystem.core.theme.icons.ThemeIconsCore
import com.talvora.libs.designsystem.core.theme.images.ThemeImages
import com.talvora.libs.designsystem.core.theme.images.ThemeImagesCoreDark
import com.talvora.libs.designsystem.core.theme.images.ThemeImagesCoreLight
import com.talvora.libs.designsystem.core.theme.typography.ThemeTypography

data class ThemeData(
    val themeColorsLight: ThemeColors = ThemeColorsCoreLight(),
    val themeColorsDark: ThemeColors = ThemeColorsCoreDark(),
    val themeTypography: ThemeTypography = ThemeTypography(),
    val themeIcons: ThemeIcons = ThemeIconsCore(),
    val themeImagesLight: ThemeImages = ThemeImagesCoreLight(),
    val themeImagesDark: ThemeImages = ThemeImagesCoreDark(),
)
