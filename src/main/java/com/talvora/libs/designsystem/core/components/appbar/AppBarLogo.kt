/*
 * Shows a logo in the app bar by handing its ImageSource to CachedImage.
 */
package com.talvora.libs.designsystem.core.components.appbar

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.talvora.libs.designsystem.core.components.image.CachedImage
import talvora.mobile.services.models.models.ImageSource

@Composable
fun AppBarLogo(
    imageSrc: ImageSource,
    contentDescription: String? = null,
) {
    // The fixed 50dp height includes 11dp padding top and bottom, leaving 28dp for the image;
    // FillHeight scales it to that height while keeping its aspect ratio.
    CachedImage(
        modifier = Modifier
            .height(50.dp)
            .padding(start = 7.dp, top = 11.dp, end = 7.dp, bottom = 11.dp),
        source = imageSrc,
        contentDescription = contentDescription,
        scale = ContentScale.FillHeight,
    )
}
