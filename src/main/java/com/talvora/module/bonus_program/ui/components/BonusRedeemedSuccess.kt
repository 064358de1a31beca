/*
 * Shows one image, loaded by URL through the cached image loader, at full width and 250 dp tall
 * inside a top-aligned column sized by the caller's modifier.
 */
package com.talvora.module.bonus_program.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.talvora.libs.designsystem.core.components.image.CachedImage
import talvora.mobile.services.models.models.ImageSource

@Composable
internal fun BonusRedeemedSuccess(
    url: ImageSource.Url? = null,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // No contentScale is passed, so CachedImage's own default decides the fit; a null url is
        // handed through unchanged.
        CachedImage(
            modifier = Modifier.fillMaxWidth().height(250.dp),
            source = url
        )
    }
}
