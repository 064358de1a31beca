/*
 * Shows a redeemed bonus code: a medium title from string resources above the code image, loaded
 * by URL through the cached image loader, stacked from the top and centered horizontally within
 * the caller's modifier.
 */
package com.talvora.module.bonus_program.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.talvora.city.module.bonus_program.R
import com.talvora.libs.designsystem.core.components.image.CachedImage
import com.talvora.libs.designsystem.core.theme.GlobalTheme
import talvora.mobile.services.models.models.ImageSource

@Composable
internal fun BonusRedeemedQrCode(
    qrCode: ImageSource.Url,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Only the title gets this padding; the caller's modifier sizes the whole column.
        Text(
            stringResource(R.string.bonus_redemption_your_code_title),
            modifier = Modifier.padding(16.dp),
            style = GlobalTheme.typography.titleMedium
        )

        // Fixed at 350 dp tall and full width; Fit scales the image to lie wholly inside that box
        // and keeps its aspect ratio, so a square code in a 300 dp wide column is drawn 300 by 300
        // and never cropped.
        CachedImage(
            modifier = Modifier.fillMaxWidth().height(350.dp),
            source = qrCode,
            scale = ContentScale.Fit
        )
    }
}
