/*
 * Holds the active theme's colors, typography, icons and images and hands them to Compose.
 * Material3Theme resolves a DarkModeSetting, loads the matching light or dark palette and images
 * into this instance, sets the AppCompat night mode, and then provides the instance through
 * LocalGlobalTheme around a MaterialTheme. Inside composition, the companion getters read
 * LocalGlobalTheme.current, so they return whatever the nearest Material3Theme stored. With no
 * provider above them, they fall back to a shared default instance that is created lazily.
 */
package com.talvora.libs.designsystem.core.theme

import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import com.talvora.libs.designsystem.core.theme.colors.ThemeColors
import com.talvora.libs.designsystem.core.theme.colors.toMaterial3DarkColorScheme
import com.talvora.libs.designsystem.core.theme.colors.toMaterial3LightColorScheme
import com.talvora.libs.designsystem.core.theme.icons.ThemeIcons
import com.talvora.libs.designsystem.core.theme.images.ThemeImages
import com.talvora.libs.designsystem.core.theme.typography.ThemeTypography
import com.talvora.libs.designsystem.core.theme.typography.toMaterial3Typography

/**
 * The constructor's themeData only seeds the initial light values, and Material3Theme overwrites
 * them from its own themeData argument.
 */
data class GlobalTheme(private val themeData: ThemeData = ThemeData()) {
    private var _colors = themeData.themeColorsLight
    val colors: ThemeColors get() = this._colors

    private var _typography = themeData.themeTypography
    val typography: ThemeTypography get() = this._typography

    private var _icons = themeData.themeIcons
    val icons: ThemeIcons get() = this._icons

    private var _images = themeData.themeImagesLight
    val images: ThemeImages get() = this._images


    @Composable
    fun Material3Theme(
        themeData: ThemeData, darkModeSetting: DarkModeSetting, content: @Composable () -> Unit
    ) {
        // System reads the device setting at composition time, while Light and Dark ignore it.
        val darkTheme = when (darkModeSetting) {
            DarkModeSetting.System -> isSystemInDarkTheme()
            DarkModeSetting.Light -> false
            DarkModeSetting.Dark -> true
        }
        // This is a companion field, so isDarkTheme reflects the most recent Material3Theme call
        // on any instance.
        _isDarkTheme = darkTheme

        if(darkTheme) {
            _colors = themeData.themeColorsDark
            _images = themeData.themeImagesDark
            // This keeps View-based AppCompat UI in step, so Dark gives MODE_NIGHT_YES even on a
            // light device.
            AppCompatDelegate.setDefaultNightMode(
                if (darkModeSetting == DarkModeSetting.System) AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                else AppCompatDelegate.MODE_NIGHT_YES
            )
        } else {
            _colors = themeData.themeColorsLight
            _images = themeData.themeImagesLight
            AppCompatDelegate.setDefaultNightMode(
                if (darkModeSetting == DarkModeSetting.System) AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                else AppCompatDelegate.MODE_NIGHT_NO
            )
        }
        _icons = themeData.themeIcons
        _typography = themeData.themeTypography


        // Content reached through the companion getters sees the fields assigned just above.
        CompositionLocalProvider(LocalGlobalTheme provides this) {
            MaterialTheme(
                colorScheme = if(darkTheme) {
                    colors.toMaterial3DarkColorScheme()
                } else {
                    colors.toMaterial3LightColorScheme()
                },
                typography = themeData.themeTypography.toMaterial3Typography(),
                content = content
            )
        }
    }

    companion object {
        @Volatile
        private var instance: GlobalTheme? = null
        val colors: ThemeColors
            @Composable
            get() = LocalGlobalTheme.current.colors
        val typography: ThemeTypography
            @Composable
            get() = LocalGlobalTheme.current.typography
        val icons: ThemeIcons
            @Composable
            get() = LocalGlobalTheme.current.icons
        val images: ThemeImages
            @Composable
            get() = LocalGlobalTheme.current.images
        var _isDarkTheme = false
        val isDarkTheme: Boolean
            @Composable
            get() = _isDarkTheme
        fun getInstance() =
            instance ?: synchronized(this) {
                // The second null check inside the lock means only one default instance is created
                // when threads race, and @Volatile publishes the write.
                instance ?: GlobalTheme().also { instance = it }
            }
    }
}

/**
 * The default applies only when no Material3Theme is an ancestor.
 */
val LocalGlobalTheme = staticCompositionLocalOf { GlobalTheme.getInstance() }
