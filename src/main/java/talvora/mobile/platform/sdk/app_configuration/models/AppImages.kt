/*
 * Holds an optional custom logo and dashboard header and builds light or dark design-system theme
 * images from them, taking each image's matching variant. Any image that is absent is filled from
 * the core theme.
 */
package talvora.mobile.platform.sdk.app_configuration.models

import com.talvora.libs.designsystem.core.theme.images.ThemeImages
import com.talvora.libs.designsystem.core.theme.images.ThemeImagesCoreDark
import com.talvora.libs.designsystem.core.theme.images.ThemeImagesCoreLight

import talvora.mobile.services.models.models.AppImage

data class AppImages(
    val logo: AppImage?,
    val dashboardHeader: AppImage?,
) {
    // Custom images win; missing ones fall back to the core theme images.
    fun toThemeImagesLight(): ThemeImages {
        // A default-constructed core theme supplies the fallback images. The dashboardHeader fills
        // its dashboardImage slot.
        val defaults = ThemeImagesCoreLight()
        return ThemeImagesCoreLight(
            logo?.light ?: defaults.logo,
            dashboardHeader?.light ?: defaults.dashboardImage,
        )
    }

    fun toThemeImagesDark(): ThemeImages {
        // Mirrors the light builder, reading the dark variants instead.
        val defaults = ThemeImagesCoreDark()
        return ThemeImagesCoreDark(
            logo?.dark ?: defaults.logo,
            dashboardHeader?.dark ?: defaults.dashboardImage,
        )
    }
}
