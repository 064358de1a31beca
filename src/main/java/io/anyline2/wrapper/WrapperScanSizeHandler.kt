/*
 * Re-runs the rotate button setup with the view model's current flash view size each time a size
 * arrives, and does nothing while no rotate button option is configured.
 */
package io.anyline2.wrapper

import android.util.Size

internal class WrapperScanSizeHandler(
    private val activity: WrapperScanActivity,
) : (Size) -> Unit {

    override fun invoke(size: Size) {
        activity.wrapperScanViewModel.scanViewConfigOptionsLiveData.value?.rotateButton?.let {
            activity.setupRotateButton(it, activity.wrapperScanViewModel.flashViewSizeLiveData.value)
        }
    }
}
