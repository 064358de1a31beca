/*
 * Holds optional light and dark image URLs and returns one of them for a theme flag.
 */
package talvora.mobile.services.models.models

/**
 * An image with light and dark theme variants.
 */
data class AppImage(val light: ImageSource.Url?, val dark: ImageSource.Url?) {

    /**
     * Returns the image depending on the given theme.
     * @param isDark true for dark theme image, false if not.
     */
    fun getBy(isDark: Boolean) = when {
        // Either variant may be null, and a missing one never falls back to the other.
        isDark -> dark
        else -> light
    }
}
