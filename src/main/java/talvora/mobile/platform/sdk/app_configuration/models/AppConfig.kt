/*
 * The app configuration the server hands out (GET /api/app/v1/app-config): colour and image
 * overrides for the theme. toThemeData builds the design system's theme from them, keeping the core
 * theme for whatever is not given.
 */
package talvora.mobile.platform.sdk.app_configuration.models

import com.talvora.libs.designsystem.core.theme.ThemeData

data class AppConfig(
    val colors: ApiColors? = null,
    val images: AppImages? = null,
) {
    fun toThemeData(): ThemeData {
        val core = ThemeData()
        return core.copy(
            themeColorsLight = colors?.toThemeColorsLight() ?: core.themeColorsLight,
            themeColorsDark = colors?.toThemeColorsDark() ?: core.themeColorsDark,
            themeImagesLight = images?.toThemeImagesLight() ?: core.themeImagesLight,
            themeImagesDark = images?.toThemeImagesDark() ?: core.themeImagesDark,
        )
    }
}
