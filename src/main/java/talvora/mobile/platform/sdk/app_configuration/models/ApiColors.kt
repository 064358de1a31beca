/*
 * Holds colour overrides from the app configuration API. Each colour role comes as a pair of hex
 * strings, one for light mode and one for dark mode. ApiColors turns them into design-system
 * ThemeColors for either mode: a role the API supplies replaces the matching default, and a null
 * role keeps the core palette's value. The hex strings are only parsed when a theme is built,
 * through ApiColor's getters.
 */
package talvora.mobile.platform.sdk.app_configuration.models

import androidx.compose.ui.graphics.Color

import com.talvora.libs.designsystem.core.theme.colors.ThemeColors
import com.talvora.libs.designsystem.core.theme.colors.ThemeColorsCoreDark
import com.talvora.libs.designsystem.core.theme.colors.ThemeColorsCoreLight
import com.talvora.libs.designsystem.core.utils.fromHex

data class ApiColors(
    val primary: ApiColor?,
    val primaryTonalContainer: ApiColor?,
    val primaryImageScrim: ApiColor?,
    val onPrimaryHighEmphasis: ApiColor?,
    val onPrimaryDisabled: ApiColor?,
    val onPrimaryImageScrim: ApiColor?,
    val secondary: ApiColor?,
    val secondaryTonalContainer: ApiColor?,
    val secondaryImageScrim: ApiColor?,
    val onSecondaryHighEmphasis: ApiColor?,
    val onSecondaryDisabled: ApiColor?,
    val onSecondaryImageScrim: ApiColor?
) {
    /**
     * Builds a default light palette first, so each null override can fall back to its value. For
     * example, with primary null and secondary set, primary stays the core light primary and
     * secondary becomes Color.fromHex(secondary.light).
     */
    fun toThemeColorsLight(): ThemeColors {
        val coreThemeColorsLight = ThemeColorsCoreLight()

        return ThemeColorsCoreLight(
            primary = primary?.lightColor ?: coreThemeColorsLight.primary,
            primaryTonalContainer = primaryTonalContainer?.lightColor ?: coreThemeColorsLight.primaryTonalContainer,
            primaryImageScrim = primaryImageScrim?.lightColor ?: coreThemeColorsLight.primaryImageScrim,
            onPrimaryHighEmphasis = onPrimaryHighEmphasis?.lightColor ?: coreThemeColorsLight.onPrimaryHighEmphasis,
            onPrimaryDisabled = onPrimaryDisabled?.lightColor ?: coreThemeColorsLight.onPrimaryDisabled,
            onPrimaryImageScrim = onPrimaryImageScrim?.lightColor ?: coreThemeColorsLight.onPrimaryImageScrim,
            secondary = secondary?.lightColor ?: coreThemeColorsLight.secondary,
            onSecondaryHighEmphasis = onSecondaryHighEmphasis?.lightColor ?: coreThemeColorsLight.onSecondaryHighEmphasis,
            onSecondaryDisabled = onSecondaryDisabled?.lightColor ?: coreThemeColorsLight.onSecondaryDisabled
        )
    }

    /**
     * Works like toThemeColorsLight, but reads each override's dark string and falls back to the
     * core dark palette.
     */
    fun toThemeColorsDark(): ThemeColors {
        val coreThemeColorsDark = ThemeColorsCoreDark()

        return ThemeColorsCoreDark(
            primary = primary?.darkColor ?: coreThemeColorsDark.primary,
            primaryTonalContainer = primaryTonalContainer?.darkColor ?: coreThemeColorsDark.primaryTonalContainer,
            primaryImageScrim = primaryImageScrim?.darkColor ?: coreThemeColorsDark.primaryImageScrim,
            onPrimaryHighEmphasis = onPrimaryHighEmphasis?.darkColor ?: coreThemeColorsDark.onPrimaryHighEmphasis,
            onPrimaryDisabled = onPrimaryDisabled?.darkColor ?: coreThemeColorsDark.onPrimaryDisabled,
            onPrimaryImageScrim = onPrimaryImageScrim?.darkColor ?: coreThemeColorsDark.onPrimaryImageScrim,
            secondary = secondary?.darkColor ?: coreThemeColorsDark.secondary,
            onSecondaryHighEmphasis = onSecondaryHighEmphasis?.darkColor ?: coreThemeColorsDark.onSecondaryHighEmphasis,
            onSecondaryDisabled = onSecondaryDisabled?.darkColor ?: coreThemeColorsDark.onSecondaryDisabled
        )
    }

    /**
     * One colour role's values as hex strings, one for light mode and one for dark mode. Both are
     * required whenever the role is present.
     */
    data class ApiColor(
        val light: String,
        val dark: String
    ) {
        /**
         * This is a computed getter, so the hex string is parsed again on every access and nothing
         * is cached.
         */
        val lightColor: Color
            get() = Color.fromHex(this.light)

        val darkColor: Color
            get() = Color.fromHex(this.dark)
    }
}
