/*
 * Defines the callbacks a host implements to receive wrapper session events: SDK initialization,
 * the final scan status, result batches, UI element clicks, cached event exports and UCR reports.
 * It also supplies the Context used to launch the scan activity.
 */
package io.anyline2.wrapper

import android.content.Context

import io.anyline.plugin.config.UIFeedbackElementConfig
import io.anyline.wrapper.config.WrapperSessionExportCachedEventsResponse
import io.anyline.wrapper.config.WrapperSessionScanResponse
import io.anyline.wrapper.config.WrapperSessionScanResultConfig
import io.anyline.wrapper.config.WrapperSessionScanResultsResponse
import io.anyline.wrapper.config.WrapperSessionSdkInitializationResponse
import io.anyline.wrapper.config.WrapperSessionUCRReportResponse

interface WrapperSessionClientInterface {
    fun onSdkInitializationResponse(initializationResponse: WrapperSessionSdkInitializationResponse)

    fun onScanResponse(scanResponse: WrapperSessionScanResponse)

    /**
     * Called once for every batch passed to Scanning.onResults, so a single scan can deliver
     * several batches before it finishes.
     */
    fun onScanResults(scanResultsResponse: WrapperSessionScanResultsResponse)

    /**
     * Receives the session's result config together with the element that was clicked.
     */
    fun onUIElementClicked(
        scanResultConfig: WrapperSessionScanResultConfig,
        uiFeedbackElementConfig: UIFeedbackElementConfig
    )

    fun onExportCachedEventsResponse(exportCachedEventsResponse: WrapperSessionExportCachedEventsResponse)

    fun onUCRReportResponse(ucrReportResponse: WrapperSessionUCRReportResponse)

     /**
      * WrapperScanContainerState.load starts WrapperScanActivity from this context with
      * FLAG_ACTIVITY_NEW_TASK, so it need not be an Activity.
      */
     val context : Context
}
