/*
 * Animates the pager to page index 1, the second page, suspending until the scroll completes.
 */
package com.talvora.city.module.new_sw.ui.screens.electric_meter

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState

@OptIn(ExperimentalFoundationApi::class)
internal suspend fun scrollToSecondPage(pagerState: PagerState) {
    pagerState.animateScrollToPage(1)
}
