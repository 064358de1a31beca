/*
 * Wraps composable content in a Material 3 pull-to-refresh box whose nested-scroll connection
 * feeds drag distance into a remembered state; that state triggers a vibration past the threshold
 * and, once refreshing, runs the caller's suspend refresh and then ends it.
 */
package com.talvora.libs.designsystem.core.components.pullToRefresh

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshContainer
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.clearAndSetSemantics
import com.talvora.libs.designsystem.core.utils.VibrateUtils

object PullToRefresh {
  @OptIn(ExperimentalMaterial3Api::class)
  @Composable
  operator fun invoke(
    padding: PaddingValues,
    onRefresh: suspend () -> Unit,
    content: @Composable () -> Unit,
  ) {
    val context = LocalContext.current
    val state = rememberPullToRefreshState()
    // Short haptic feedback once the pull passes the refresh threshold
    if (state.progress > 1f) {
      // The constant key launches once per entry into this branch, so a pull that falls back below
      // the threshold and passes it again vibrates again.
      LaunchedEffect(true) { VibrateUtils.vibrate(context, 5L) }
    }
    if (state.isRefreshing) {
      LaunchedEffect(true) {
        onRefresh()
        // Ending only after onRefresh returns keeps the indicator showing for the whole refresh;
        // without it isRefreshing would stay true.
        state.endRefresh()
      }
    }
    Box(
      Modifier.nestedScroll(state.nestedScrollConnection).clipToBounds().padding(padding),
      contentAlignment = Alignment.TopStart,
    ) {
      content()
      // Declared after content so the indicator draws on top, while clipToBounds hides it outside
      // the box.
      PullToRefreshContainer(
        state = state,
        modifier = Modifier.align(Alignment.TopCenter).clearAndSetSemantics {},
      )
    }
  }
}
