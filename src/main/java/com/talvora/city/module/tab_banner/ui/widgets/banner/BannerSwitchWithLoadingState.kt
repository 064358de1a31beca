/*
 * Draws the tab banner area from a TabBannerWidgetState. While loading it shows a spinner in a
 * 250dp-high slot. Otherwise it shows a promotion image of the same height only for promotion
 * banners, and nothing for other types or when there is no banner.
 */
package com.talvora.city.module.tab_banner.ui.widgets.banner

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.talvora.city.module.tab_banner.ui.widgets.banner.promotion.PromotionImage
import talvora.city.tab_banner.models.BannerType

@Composable
fun BannerSwitchWithLoadingState(state: TabBannerWidgetState) {
    Box(contentAlignment = Alignment.TopStart) {
        when {
            // Loading is checked first, so any banner already in the state stays hidden until
            // loading ends.
            state.isLoading -> {
                Column(
                    modifier = Modifier
                        .height(250.dp)
                        .fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    CircularProgressIndicator()
                }
            }

            else -> {
                // Through the safe call, a missing banner reaches the null branch, so the when
                // covers every case without an else.
                when (state.banner?.type) {
                    BannerType.PROMOTION -> PromotionImage(
                        banner = state.banner,
                        modifier = Modifier
                            .height(250.dp)
                            .fillMaxWidth()
                    )
                    // INFO and ERROR banners draw nothing, so the unsized Box has no content and
                    // takes no height for them.
                    BannerType.INFO -> Unit
                    BannerType.ERROR -> Unit
                    null -> Unit
                }
            }

        }
    }
}
