/*
 * Exposes static entry points for a host wrapper. It keeps the wrapper info and client given at
 * setup, turns each request string into a parsed request for the inherited overloads, and reports
 * outcomes back through the client. Every request method checks setup first and runs inside a try
 * block. A missing setup, malformed JSON or failed call therefore ends as an error or SCAN_FAILED
 * response rather than a thrown exception. Only getWrapperPluginVersion lets its exception reach
 * the caller.
 */
package io.anyline2.wrapper

import io.anyline.wrapper.config.WrapperSessionExportCachedEventsResponse
import io.anyline.wrapper.config.WrapperSessionExportCachedEventsResponse.WrapperSessionExportCachedEventsResponseStatus
import io.anyline.wrapper.config.WrapperSessionExportCachedEventsResponseSucceed
import io.anyline.wrapper.config.WrapperSessionScanResponse.WrapperSessionScanResponseStatus
import io.anyline.wrapper.config.WrapperSessionScanStopRequest
import io.anyline.wrapper.config.WrapperSessionSdkInitializationResponse
import io.anyline2.AnylineSdk
import io.anyline2.WrapperInfo
import io.anyline2.core.LicenseException
import io.anyline2.wrapper.extensions.getWrapperSessionScanStartRequestFromJsonObject
import io.anyline2.wrapper.extensions.getWrapperSessionScanStopRequestFromJsonObject
import io.anyline2.wrapper.extensions.getWrapperSessionSdkInitializationRequestFromJsonObject
import io.anyline2.wrapper.extensions.getWrapperSessionUCRReportRequestFromJsonObject

import org.json.JSONObject

object WrapperSessionProvider : AbstractWrapperSessionProvider() {

    /**
     * Referring to AnylineSdk makes its singleton initialize as soon as this object does, before
     * any request runs.
     */
    init {
        AnylineSdk
    }

    // ———————— Public Api ————————

    @JvmStatic
    fun setupWrapperSession(
        wrapperInfo: WrapperInfo,
        wrapperSessionClient: WrapperSessionClientInterface
    ) {
        // The request methods read both fields, so this call must come before any of them; calling
        // it again replaces both.
        this.wrapperInfo = wrapperInfo
        this.wrapperSessionClient = wrapperSessionClient
    }

    /**
     * Computed on each read from the SDK's current initialization state, so it reflects the latest
     * state rather than a cached response.
     */
    @JvmStatic
    @get:Throws(LicenseException::class)
    val currentSdkInitializationResponse: WrapperSessionSdkInitializationResponse
        get() = getSdkInitializationResponseFromSdkInitializationState(AnylineSdk.currentInitializationState)

    @JvmStatic
    fun requestExportCachedEvents() {
        try {
            validateSetupWrapperSessionOrThrow()
            // A non-null export result becomes the exportedFile of a success response; null means
            // nothing was cached and yields the empty-cache error.
            AnylineSdk.exportCachedEvents()?.let {
                WrapperSessionExportCachedEventsResponse().apply {
                    status =
                        WrapperSessionExportCachedEventsResponseStatus.EXPORT_SUCCEEDED
                    succeedInfo = WrapperSessionExportCachedEventsResponseSucceed().apply { exportedFile = it }
                }.run(wrapperSessionClient::onExportCachedEventsResponse)
            } ?: run {
                responseExportCachedEventsWithError("Event cache is empty.")
            }
        } catch (e: Exception) {
            // e.message may be null, and it is passed through as it is.
            responseExportCachedEventsWithError(e.message)
        }
    }

    @JvmStatic
    fun requestUCRReport(wrapperSessionUCRReportRequestString: String) {
        try {
            validateSetupWrapperSessionOrThrow()
            // Malformed JSON throws inside the constructor and lands in the catch below;
            // well-formed JSON that the extension cannot map returns null and gets the parse error
            // instead.
            JSONObject(wrapperSessionUCRReportRequestString)
                .getWrapperSessionUCRReportRequestFromJsonObject()?.let(::requestUCRReport)
                ?: run {
                    responseUCRReportWithError("could not parse wrapperSessionUCRReportRequest.")
                }
        } catch (e: Exception) {
            responseUCRReportWithError(e.message)
        }
    }

    @JvmStatic
    fun requestSdkInitialization(initializationRequestParamsString: String) {
        try {
            validateSetupWrapperSessionOrThrow()
            // Same split as the UCR report: a parsed request goes to the inherited overload, and a
            // null parse result gets its own message.
            JSONObject(initializationRequestParamsString)
                .getWrapperSessionSdkInitializationRequestFromJsonObject()?.let(::requestSdkInitialization)
                ?: run {
                    responseSdkInitializationWithError("could not parse initializationRequestParams.")
                }
        } catch (e: Exception) {
            responseSdkInitializationWithError(e.message)
        }
    }

    @JvmStatic
    fun requestScanStart(scanStartRequestParamsString: String) {
        try {
            validateSetupWrapperSessionOrThrow()
            val context = wrapperSessionClient.context
            JSONObject(scanStartRequestParamsString)
                .getWrapperSessionScanStartRequestFromJsonObject()?.let { requestScanStart(context, it) }
                ?: run {
                    // Parse failures and exceptions both end as SCAN_FAILED, differing only in the
                    // message.
                    responseScanWithStatus(
                        WrapperSessionScanResponseStatus.SCAN_FAILED,
                        "could not parse scanRequestParams."
                    )
                }
        } catch (e: Exception) {
            responseScanWithStatus(WrapperSessionScanResponseStatus.SCAN_FAILED, e.message)
        }
    }

    @JvmStatic
    fun requestScanStop(scanStopRequestParamsString: String?) {
        try {
            validateSetupWrapperSessionOrThrow()
            // A null string or a stop request the extension cannot map both fall back to a default
            // WrapperSessionScanStopRequest, so the stop is still requested.
            val genericScanStopRequest = scanStopRequestParamsString
                ?.let { JSONObject(it) }
                ?.getWrapperSessionScanStopRequestFromJsonObject()
                ?: WrapperSessionScanStopRequest()
            requestScanStop(genericScanStopRequest)
        } catch (e: Exception) {
            responseScanWithStatus(WrapperSessionScanResponseStatus.SCAN_FAILED, e.message)
        }
    }

    @JvmStatic
    @Throws(Exception::class)
    fun getWrapperPluginVersion(): String {
        // This sits outside any try block, so a failed setup check propagates to the caller
        // instead of producing a response.
        validateSetupWrapperSessionOrThrow()
        return wrapperInfo.wrapperPluginVersion
    }
}
