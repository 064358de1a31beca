/*
 * Supplies the light theme's images with bundled drawable defaults. As a data class, copy() can
 * replace one image and keep the others, and equality compares all three sources.
 */
package com.talvora.libs.designsystem.core.theme.images

import com.talvora.libs.designsystem.R

import talvora.mobile.services.models.models.ImageSource

internal data class ThemeImagesCoreLight(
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
