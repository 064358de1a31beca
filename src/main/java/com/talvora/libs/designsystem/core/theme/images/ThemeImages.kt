/*
 * Declares the logo, dashboard and voice-line artwork that every theme supplies as ImageSource
 * values.
 */
package com.talvora.libs.designsystem.core.theme.images

import talvora.mobile.services.models.models.ImageSource

interface ThemeImages {
    val logo: ImageSource
    val dashboardImage: ImageSource
    val voiceLine: ImageSource
}
