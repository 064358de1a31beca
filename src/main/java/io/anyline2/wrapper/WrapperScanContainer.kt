/*
 * Holds one scan session's start request, derives the result image container, image parameters and
 * clean strategy from its result config, and publishes start and stop requests to observers. The
 * constructor runs the first apply, so every lateinit field is set before the object is returned.
 * Each replacement runs the same apply step, which recomputes the derived fields and emits the
 * request again.
 */
package io.anyline2.wrapper

import android.content.Context
import androidx.lifecycle.asLiveData
import io.anyline.plugin.result.ExportedScanResultImageContainer
import io.anyline.plugin.result.ExportedScanResultImageParameters
import io.anyline.wrapper.config.WrapperSessionScanResultConfig
import io.anyline.wrapper.config.WrapperSessionScanStartRequest
import io.anyline.wrapper.config.WrapperSessionScanStopRequest
import io.anyline2.wrapper.extensions.getCleanStrategyOrDefault
import io.anyline2.wrapper.extensions.getExportedScanResultImageContainerOrDefault
import io.anyline2.wrapper.extensions.getExportedScanResultImageParametersOrDefault
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

class WrapperScanContainer(
    context: Context,
    val wrapperSessionClient: WrapperSessionClientInterface,
    var wrapperSessionScanStartRequest: WrapperSessionScanStartRequest
) {

    // Information from ScanStartRequest
    lateinit var wrapperSessionScanResultConfig: WrapperSessionScanResultConfig

    lateinit var imageContainer: ExportedScanResultImageContainer
    lateinit var imageParameters: ExportedScanResultImageParameters
    lateinit var cleanStrategy: WrapperSessionScanResultConfig.WrapperSessionScanResultCleanStrategyConfig


    /**
     * SupervisorJob keeps one failed emit coroutine from cancelling the scope, so later requests
     * can still be emitted.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * Starts as NotLoaded and passes itself in, so the state can reach this container.
     */
    internal var state: WrapperScanContainerState = WrapperScanContainerState.NotLoaded(this)

    /**
     * A default MutableSharedFlow has no replay, so a start request emitted while nothing collects
     * is lost to later collectors.
     */
    private val scanStartRequestParamsFlow = MutableSharedFlow<WrapperSessionScanStartRequest>()
    val scanStartRequestParamsSharedFlow: SharedFlow<WrapperSessionScanStartRequest> = scanStartRequestParamsFlow

    /**
     * A StateFlow holds only the latest stop request, starting from null, and skips a value equal
     * to the current one; the LiveData built from it delivers only that latest value.
     */
    private val scanStopRequestParamsFlow = MutableStateFlow<WrapperSessionScanStopRequest?>(null)
    val scanStopRequestParamsLiveData = scanStopRequestParamsFlow.asLiveData()

    init {
        applyScanStartRequest(context, wrapperSessionScanStartRequest)
    }


    /**
     * The three derived values are read from the incoming request's scanResultConfig before the
     * request is stored, and each falls back to a default when unset.
     */
    private fun applyScanStartRequest(context: Context, wrapperSessionScanStartRequest: WrapperSessionScanStartRequest) {
        this.imageContainer = wrapperSessionScanStartRequest.scanResultConfig.getExportedScanResultImageContainerOrDefault(context)
        this.imageParameters = wrapperSessionScanStartRequest.scanResultConfig.getExportedScanResultImageParametersOrDefault()
        this.cleanStrategy = wrapperSessionScanStartRequest.scanResultConfig.getCleanStrategyOrDefault()

        this.wrapperSessionScanResultConfig = wrapperSessionScanStartRequest.scanResultConfig
        this.wrapperSessionScanStartRequest = wrapperSessionScanStartRequest

        // Emits the request that is current when the coroutine runs
        scope.launch {
            scanStartRequestParamsFlow.emit(this@WrapperScanContainer.wrapperSessionScanStartRequest)
        }
    }

    fun requestReplaceScanStartRequestParams(context: Context, scanStartRequestParams: WrapperSessionScanStartRequest) {
        applyScanStartRequest(context,scanStartRequestParams)
    }

    /**
     * Changes the current request in place and then reapplies it, so the defaults are recomputed
     * and the same object is emitted again.
     */
    fun requestReplaceScanViewConfigContentString(context: Context, scanViewConfigContentString: String) {
        wrapperSessionScanStartRequest.scanViewConfigContentString = scanViewConfigContentString
        requestReplaceScanStartRequestParams(context,wrapperSessionScanStartRequest)
    }

    /**
     * Stopping twice with an equal request does not notify observers a second time.
     */
    fun requestStop(scanStopRequestParams: WrapperSessionScanStopRequest) {
        scanStopRequestParamsFlow.value = scanStopRequestParams
    }

}
