/*
 * Supplies the dark theme's images, each defaulting to a bundled drawable. The defaults are the
 * same resources that ThemeImagesCoreLight uses, so the two differ only when a caller overrides a
 * parameter.
 */
package com.talvora.libs.designsystem.core.theme.images

import com.talvora.libs.designsystem.R

import talvora.mobile.services.models.models.ImageSource

internal data class ThemeImagesCoreDark(
    override val logo: ImageSource = ImageSource.Drawable(
        R.drawable.default_logo,
    ),
    override val dashboardImage: ImageSource = ImageSource.Drawable(
        R.drawable.img_dashboard_header,
    ),
    override val voiceLine: ImageSource = ImageSource.Drawable(
        R.drawable.img_voice_line,
    ),
) : ThemeImages
