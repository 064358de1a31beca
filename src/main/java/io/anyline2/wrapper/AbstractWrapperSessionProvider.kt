/*
 * Passes requests from a wrapper session to the SDK and reports every outcome back through the
 * session client's callbacks, not through return values. Subclasses must assign
 * wrapperSessionClient and wrapperInfo before other methods run, and
 * validateSetupWrapperSessionOrThrow checks this. SDK initialization remembers the last request,
 * so an identical request while the SDK is initialized is answered without initializing again.
 * Scanning acts on one current WrapperScanContainer: a start replaces it, while stop, switch and
 * status calls use it. UCR reports parse the JSON string returned by ScanResult, and the error
 * helpers build failed responses for initialization, UCR reports and cached-event export.
 */
package io.anyline2.wrapper

import android.content.Context

import io.anyline.wrapper.config.WrapperSessionExportCachedEventsResponse
import io.anyline.wrapper.config.WrapperSessionExportCachedEventsResponseFail
import io.anyline.wrapper.config.WrapperSessionScanResponse
import io.anyline.wrapper.config.WrapperSessionScanResponseAbort
import io.anyline.wrapper.config.WrapperSessionScanResponseFail
import io.anyline.wrapper.config.WrapperSessionScanResponseSucceed
import io.anyline.wrapper.config.WrapperSessionScanStartRequest
import io.anyline.wrapper.config.WrapperSessionScanStopRequest
import io.anyline.wrapper.config.WrapperSessionSdkInitializationRequest
import io.anyline.wrapper.config.WrapperSessionSdkInitializationResponse
import io.anyline.wrapper.config.WrapperSessionSdkInitializationResponseNotInitialized
import io.anyline.wrapper.config.WrapperSessionUCRReportRequest
import io.anyline.wrapper.config.WrapperSessionUCRReportResponse
import io.anyline.wrapper.config.WrapperSessionUCRReportResponseFail
import io.anyline.wrapper.config.WrapperSessionUCRReportResponseSucceed
import io.anyline2.AnylineSdk
import io.anyline2.CacheConfig
import io.anyline2.ScanResult
import io.anyline2.WrapperConfig
import io.anyline2.WrapperInfo
import io.anyline2.init.SdkInitializationConfig
import io.anyline2.init.SdkInitializationParameters
import io.anyline2.init.SdkInitializationState
import io.anyline2.init.SdkInitializationStrategy
import io.anyline2.wrapper.extensions.toWrapperSessionSdkInitializationResponseInitialized
import io.anyline2.wrapper.extensions.toWrapperSessionSdkInitializationResponseNotInitialized

import org.json.JSONObject

/**
 * Holds the shared session state. Callers must configure it before sending requests, because every
 * response goes out through wrapperSessionClient.
 */
abstract class AbstractWrapperSessionProvider {
    /**
     * Receives every response and supplies the Android context used for SDK init. Reading it
     * before assignment throws, which validateSetupWrapperSessionOrThrow detects in advance.
     */
    internal lateinit var wrapperSessionClient: WrapperSessionClientInterface
    internal lateinit var wrapperInfo: WrapperInfo

    /**
     * Last initialization request, compared with == against each new request. It is stored before
     * init runs, so it stays set even when init fails.
     */
    internal var currentSdkInitializationRequestParams: WrapperSessionSdkInitializationRequest? = null
    /**
     * Null until the first requestScanStart. While it is null, stop, switch and status calls do
     * nothing.
     */
    internal var currentWrapperScanContainer: WrapperScanContainer? = null

    /**
     * Uses isInitialized so that a missing setup raises one explanatory exception instead of a
     * property access error later.
     */
    protected fun validateSetupWrapperSessionOrThrow() {
        if (!this::wrapperInfo.isInitialized || !this::wrapperSessionClient.isInitialized) {
            throw Exception("Wrapper session was not properly setup. Did you forget to call setupWrapperSession()?")
        }
    }

    /**
     * Either answers from the current state or rebuilds the SDK config from the request, runs init
     * and reports the resulting state. Exactly one onSdkInitializationResponse is sent on every
     * path.
     */
    protected fun requestSdkInitialization(initializationRequestParams: WrapperSessionSdkInitializationRequest) {
        val currentSdkInitializationState = AnylineSdk.getCurrentInitializationState()
        val currentSdkInitializationRequestParamsToCompare = this.currentSdkInitializationRequestParams
        // Already initialized with the same parameters: answer with the current state
        if (currentSdkInitializationRequestParamsToCompare != null && currentSdkInitializationState == SdkInitializationState.Initialized && initializationRequestParams == currentSdkInitializationRequestParamsToCompare) {
            wrapperSessionClient.onSdkInitializationResponse(
                WrapperSessionSdkInitializationResponse().apply {
                    initialized = true
                    // This branch is only taken after the state compared equal to Initialized,
                    // which is what this cast relies on.
                    succeedInfo = (currentSdkInitializationState as SdkInitializationState.Initialized).toWrapperSessionSdkInitializationResponseInitialized()
                }
            )
        } else {
            // Recorded first, so an identical later request short-circuits only once the state has
            // become Initialized.
            this.currentSdkInitializationRequestParams = initializationRequestParams
            val licenseKey = initializationRequestParams.licenseKey
            val assetPathPrefix = initializationRequestParams.assetPathPrefix
            // Maps the optional flag to a preset. Null cacheConfig or null flag gives Default,
            // false gives Default, and true enables offline license event caching.
            val cachingPreset = initializationRequestParams.cacheConfig?.offlineLicenseCachingEnabled?.let {
                when (it) {
                    true -> CacheConfig.Preset.OfflineLicenseEventCachingEnabled
                    false -> CacheConfig.Preset.Default
                }
            } ?: CacheConfig.Preset.Default
            val wrapper = WrapperConfig.Wrapper(wrapperInfo)
            // SyncManual is the strategy passed to AnylineSdk.init, and the response is built from
            // the state read right after init returns.
            val sdkInitializationConfig = SdkInitializationConfig(
                SdkInitializationParameters(
                    licenseKey = licenseKey,
                    assetPathPrefix = assetPathPrefix,
                    cacheConfigPreset = cachingPreset,
                    wrapper = wrapper
                ),
                SdkInitializationStrategy.SyncManual
            )

            // Any exception from init becomes a not-initialized response whose lastError is the
            // exception message, so the client always gets an answer.
            val sdkInitializationResponse = try {
                AnylineSdk.init(wrapperSessionClient.context, sdkInitializationConfig)
                getSdkInitializationResponseFromSdkInitializationState(
                    AnylineSdk.getCurrentInitializationState()
                )
            } catch (ex: Exception) {
                WrapperSessionSdkInitializationResponse().apply {
                    initialized = false
                    failInfo = WrapperSessionSdkInitializationResponseNotInitialized().apply { lastError = ex.message }
                }
            }
            wrapperSessionClient.onSdkInitializationResponse(sdkInitializationResponse)
        }
    }

    /**
     * Initialized and NotInitialized carry converted success or fail info. Any other state gives
     * initialized = false with no failInfo.
     */
    protected fun getSdkInitializationResponseFromSdkInitializationState(sdkInitializationState: SdkInitializationState): WrapperSessionSdkInitializationResponse {
        val responseToReturn = WrapperSessionSdkInitializationResponse()
        when (sdkInitializationState) {
            is SdkInitializationState.Initialized -> {
                responseToReturn.initialized = true
                responseToReturn.succeedInfo = sdkInitializationState.toWrapperSessionSdkInitializationResponseInitialized()
            }
            is SdkInitializationState.NotInitialized -> {
                responseToReturn.initialized = false
                responseToReturn.failInfo = sdkInitializationState.toWrapperSessionSdkInitializationResponseNotInitialized()
            }
            else -> {
                responseToReturn.initialized = false
            }
        }
        return responseToReturn
    }

    /**
     * Each call builds a fresh container from the request and replaces the previous one without
     * stopping it.
     */
    fun requestScanStart(
        context: Context,
        wrapperSessionScanStartRequest: WrapperSessionScanStartRequest
    ) {
        val wrapperScanContainerToUse = WrapperScanContainer(
            context = context,
            wrapperSessionClient = wrapperSessionClient,
            wrapperSessionScanStartRequest = wrapperSessionScanStartRequest
        )

        // The container is loaded only when it starts in NotLoaded, and the state returned by
        // load() replaces the stored state.
        if (wrapperScanContainerToUse.state is WrapperScanContainerState.NotLoaded) {
            wrapperScanContainerToUse.state = (wrapperScanContainerToUse.state as WrapperScanContainerState.NotLoaded).load()
        }

        // Assigned after loading, so status calls made during load() still see the previous
        // container.
        currentWrapperScanContainer = wrapperScanContainerToUse
    }

    /**
     * Forwards to the current container and is silently ignored when none exists.
     */
    protected fun requestScanStop(scanStopRequestParams: WrapperSessionScanStopRequest) {
        currentWrapperScanContainer?.requestStop(scanStopRequestParams)
    }

    fun requestScanSwitchWithScanStartRequestParams(
        context: Context,
        newScanStartRequestParams: WrapperSessionScanStartRequest
    ) {
        // Only replaces the request on an existing scan. Nothing starts if no container is
        // current.
        currentWrapperScanContainer?.requestReplaceScanStartRequestParams(context, newScanStartRequestParams)
    }

    fun requestScanSwitchWithScanViewConfigContentString(
        context: Context,
        scanViewConfigContentString: String
    ) {
        // Same rule as the switch above, but with a raw scan view config string.
        currentWrapperScanContainer?.requestReplaceScanViewConfigContentString(context, scanViewConfigContentString)
    }

    /**
     * Builds a response tagged with the current container's result config. Failed, aborted and
     * succeeded statuses fill their matching info object with message. Other statuses send only
     * status and config. Nothing is sent without a container.
     */
    internal fun responseScanWithStatus(
        status: WrapperSessionScanResponse.WrapperSessionScanResponseStatus,
        message: String?
    ) {
        currentWrapperScanContainer?.let {
            val response = WrapperSessionScanResponse().apply {
                scanResultConfig = it.wrapperSessionScanResultConfig
                this.status = status
                when (status) {
                    WrapperSessionScanResponse.WrapperSessionScanResponseStatus.SCAN_FAILED -> {
                        failInfo = WrapperSessionScanResponseFail().apply {
                            lastError = message
                        }
                    }
                    WrapperSessionScanResponse.WrapperSessionScanResponseStatus.SCAN_ABORTED -> {
                        abortInfo = WrapperSessionScanResponseAbort().apply {
                            this.message = message
                        }
                    }
                    WrapperSessionScanResponse.WrapperSessionScanResponseStatus.SCAN_SUCCEEDED -> {
                        succeedInfo = WrapperSessionScanResponseSucceed()
                    }
                    else -> {}
                }
            }
            wrapperSessionClient.onScanResponse(response)
        }
    }

    /**
     * Reports a corrected result for a blob key and turns the returned JSON into a success or
     * failure callback.
     */
    protected fun requestUCRReport(wrapperSessionUCRReportRequest: WrapperSessionUCRReportRequest) {
        val ucrReportRequestParamBlobKey = wrapperSessionUCRReportRequest.blobKey
        val ucrReportRequestParamCorrectedResult = wrapperSessionUCRReportRequest.correctedResult

        val ucrReportResponseJsonObjectString = ScanResult.reportCorrectedResultFromBlobKey(
            blobKey = ucrReportRequestParamBlobKey,
            correctedResult = ucrReportRequestParamCorrectedResult
        )
        // The returned string must be JSON, otherwise the JSONObject constructor throws
        // JSONException.
        val ucrReportResponseJsonObject = JSONObject(ucrReportResponseJsonObjectString)
        // optInt returns 0 when "code" is missing, which falls to the failure branch.
        val ucrReportResponseCode = ucrReportResponseJsonObject.optInt("code")
        val ucrReportResponseMessage = ucrReportResponseJsonObject.optString("message")

        when (ucrReportResponseCode) {
            200 -> {
                // On 200 the "message" field is itself a JSON string and is parsed again. For
                // example, {"code":200,"message":"{\"message\":\"ok\"}"} yields a success message
                // of "ok".
                val ucrReportResponseDataJsonObject = JSONObject(ucrReportResponseMessage)
                wrapperSessionClient.onUCRReportResponse(
                    WrapperSessionUCRReportResponse().apply {
                        status = WrapperSessionUCRReportResponse.WrapperSessionUCRReportResponseStatus.UCR_REPORT_SUCCEEDED
                        succeedInfo = WrapperSessionUCRReportResponseSucceed().apply {
                            message = ucrReportResponseDataJsonObject.optString("message")
                        }
                    }
                )
            }
            else -> responseUCRReportWithError(
                "",
                requestErrorCode = ucrReportResponseCode,
                requestErrorMessage = ucrReportResponseMessage,
            )
        }
    }

    /**
     * Sends a failed UCR response. Null code or message leaves those fields at their defaults
     * instead of setting them.
     */
    protected fun responseUCRReportWithError(error: String?, requestErrorCode: Int? = null, requestErrorMessage: String? = null) {
        wrapperSessionClient.onUCRReportResponse(
            WrapperSessionUCRReportResponse().apply {
                status = WrapperSessionUCRReportResponse.WrapperSessionUCRReportResponseStatus.UCR_REPORT_FAILED
                failInfo = WrapperSessionUCRReportResponseFail().apply {
                    lastError = error
                    requestErrorCode?.let {
                        responseErrorCode = it
                    }
                    requestErrorMessage?.let {
                        responseErrorMessage = it
                    }
                }
            }
        )
    }

    /**
     * Sends a not-initialized response carrying only the given error, with no SDK state attached.
     */
    protected fun responseSdkInitializationWithError(error: String?) {
        wrapperSessionClient.onSdkInitializationResponse(
            WrapperSessionSdkInitializationResponse().apply {
                initialized = false
                failInfo = WrapperSessionSdkInitializationResponseNotInitialized().apply {
                    lastError = error
                }
            }
        )
    }

    /**
     * Sends an EXPORT_FAILED response. It never reports success, so callers use it only for
     * failures.
     */
    protected fun responseExportCachedEventsWithError(error: String?) {
        wrapperSessionClient.onExportCachedEventsResponse(
            WrapperSessionExportCachedEventsResponse().apply {
                status = WrapperSessionExportCachedEventsResponse.WrapperSessionExportCachedEventsResponseStatus.EXPORT_FAILED
                failInfo = WrapperSessionExportCachedEventsResponseFail().apply {
                    lastError = error
                }
            }
        )
    }
}
