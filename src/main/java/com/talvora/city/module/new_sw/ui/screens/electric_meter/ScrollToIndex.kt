/*
 * Suspends until the pager's animated scroll to the given page index finishes; call it from a
 * coroutine.
 */
package com.talvora.city.module.new_sw.ui.screens.electric_meter

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState

@OptIn(ExperimentalFoundationApi::class)
internal suspend fun scrollToIndex(pagerState: PagerState, index: Int){
    pagerState.animateScrollToPage(index)
}
