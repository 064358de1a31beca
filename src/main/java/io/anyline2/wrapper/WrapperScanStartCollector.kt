/*
 * Feeds each scan start request into initScanView as a scan view config, collecting only while the
 * activity is at least started, and skips requests that arrive before the scan view is
 * initialized.
 */
package io.anyline2.wrapper

import androidx.lifecycle.flowWithLifecycle

import io.anyline2.wrapper.extensions.scanViewConfigJson

import kotlinx.coroutines.flow.collectLatest

internal suspend fun WrapperScanActivity.WrapperScanStartCollector(
    wrapperScanDelegate: WrapperScanContainer,
) {
    wrapperScanDelegate.scanStartRequestParamsSharedFlow
        .flowWithLifecycle(lifecycle)
        .collectLatest { startRequest ->
            if (binding.scanView.isInitialized) initScanView(startRequest.scanViewConfigJson())
        }
}
