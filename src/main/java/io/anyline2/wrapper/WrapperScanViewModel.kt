/*
 * Holds the scan activity's current ScanViewConfiguration and publishes its wrapper options and
 * the flash view size as LiveData for observers. setCurrentScanViewConfigInfo stores the
 * configuration and, when the holder kept its original options JSON, publishes the parsed options.
 * Writes go to private MutableLiveData, and observers see only the read-only views.
 */
package io.anyline2.wrapper

import android.util.Size

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import io.anyline.plugin.config.ScanViewConfiguration
import io.anyline.wrapper.config.WrapperSessionScanViewConfigOptions
import io.anyline2.sdk.ScanViewConfigHolder
import io.anyline2.wrapper.extensions.getWrapperSessionScanViewConfigOptionsFromJsonObject

internal class WrapperScanViewModel : ViewModel() {
    private val scanViewConfigOptionsData = MutableLiveData<WrapperSessionScanViewConfigOptions>()
    val scanViewConfigOptionsLiveData: LiveData<WrapperSessionScanViewConfigOptions>
        get() = scanViewConfigOptionsData

    var scanViewConfiguration: ScanViewConfiguration? = null
    /**
     * Nothing in this class reads or resets this flag; callers set and check it.
     */
    var defaultOrientationApplied = false

    private val flashViewSizeData = MutableLiveData<Size?>()
    val flashViewSizeLiveData: LiveData<Size?>
        get() = flashViewSizeData

    internal fun setCurrentFlashViewRect(flashViewSize: Size?) {
        // LiveData.setValue must run on the main thread; null is allowed and is delivered to
        // observers like any other size.
        flashViewSizeData.value = flashViewSize
    }

    internal fun setCurrentScanViewConfigInfo(scanViewConfigHolder: ScanViewConfigHolder): ScanViewConfiguration {
        // The returned configuration comes from a second call to scanViewConfig(), not from this
        // stored field.
        this.scanViewConfiguration = scanViewConfigHolder.scanViewConfig()
        // When the holder has no original options JSON, the previously published options stay in
        // place.
        scanViewConfigHolder.originalOptionsJsonObject?.apply {
            scanViewConfigOptionsData.value =
                this.getWrapperSessionScanViewConfigOptionsFromJsonObject()
        }
        return scanViewConfigHolder.scanViewConfig()
    }
}
