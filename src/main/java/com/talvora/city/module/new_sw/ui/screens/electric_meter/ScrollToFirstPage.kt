/*
 * Animates the pager back to page 0, its first page, suspending until the scroll completes.
 */
package com.talvora.city.module.new_sw.ui.screens.electric_meter

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState

@OptIn(ExperimentalFoundationApi::class)
internal suspend fun scrollToFirstPage(pagerState: PagerState) {

    pagerState.animateScrollToPage(0)
}
