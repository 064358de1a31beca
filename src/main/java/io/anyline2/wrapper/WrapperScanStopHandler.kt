/*
 * Acts as a callback that aborts the activity's scan with SCAN_ABORTED whenever it receives a
 * non-null stop request, without reading its fields; a null request does nothing.
 */
package io.anyline2.wrapper

import io.anyline.wrapper.config.WrapperSessionScanResponse.WrapperSessionScanResponseStatus
import io.anyline.wrapper.config.WrapperSessionScanStopRequest

internal class WrapperScanStopHandler(
    private val activity: WrapperScanActivity,
) : (WrapperSessionScanStopRequest?) -> Unit {

    override fun invoke(scanStopRequest: WrapperSessionScanStopRequest?) {
        scanStopRequest?.let {
            activity.finishScan(WrapperSessionScanResponseStatus.SCAN_ABORTED)
        }
    }
}
