/*
 * Renders a promotion banner as a cached background image with the banner's text content overlaid,
 * aligned to the start or end of the box. The overlay appears only after a short delay started
 * once on entry. Tapping the overlay opens the banner's action URL in a browser. The model's
 * colors are converted before they are passed into Banner.BannerContent.
 */
package com.talvora.city.module.tab_banner.ui.widgets.banner.promotion

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.talvora.libs.designsystem.core.components.image.CachedImage
import com.talvora.libs.designsystem.core.utils.toComposeColor
import talvora.city.tab_banner.models.BannerAlignment
import talvora.libs.utils.ExternalUtils
import kotlinx.coroutines.delay

object PromotionImage {

    @Composable
    operator fun invoke(
        banner: talvora.city.tab_banner.models.Banner,
        modifier: Modifier = Modifier
    ) {

        // Read here during composition because the click lambda runs outside composition, where
        // LocalContext cannot be read.
        val context = LocalContext.current

        var showBanner by remember { mutableStateOf(false) }
        // Keyed on Unit, so the effect runs once when the composable enters composition.
        // Recomposition does not restart the 200 ms wait, and the remembered flag stays true.
        LaunchedEffect(key1 = Unit) {
            delay(200)
            showBanner = true
        }

        // Null or any value other than LEADING or TRAILING falls back to CenterStart. This matches
        // the LEADING default passed to Banner below.
        val alignment = when (banner.alignment) {
            BannerAlignment.LEADING -> Alignment.CenterStart
            BannerAlignment.TRAILING -> Alignment.CenterEnd
            else -> Alignment.CenterStart
        }

        Box(
            modifier = modifier,
            contentAlignment = alignment
        ) {
            val content = Banner.BannerContent(
                title = banner.headline,
                subtitle = banner.subheadline,
                backgroundColor = banner.backgroundColor.toComposeColor(),
                textColor = banner.titleColor.toComposeColor(),
                actionURL = banner.actionURL
            )
            // Emitted before the column, so the text overlay stacks on top of the image inside the
            // Box.
            CachedImage(source = banner.backgroundImageURL)

            if (showBanner) {
                Column(
                    modifier = Modifier.clickable {
                        ExternalUtils.openBrowser(
                            context = context,
                            url = banner.actionURL
                        )
                    },
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Banner(content, banner.alignment ?: BannerAlignment.LEADING)
                }
            }
        }
    }

}
