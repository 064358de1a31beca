/*
 * Builds the default requests and settings a caller hands to the wrapper session, and turns
 * exported scan results into JSON strings. getWrapperSessionScanStartRequest parses the optional
 * initialization-parameter and callback JSON strings. It then fills a scan result config from the
 * three default getters: an image container, PNG at quality 100, and folder cleaning when scanning
 * starts. The SDK initialization request is returned already converted to a JSONObject, while the
 * UCR report request is returned as an object. Every member is @JvmStatic, so Java callers can
 * call it on the class without going through INSTANCE.
 */
package io.anyline2.wrapper.legacy

import android.content.Context
import io.anyline.plugin.result.ExportedScanResult
import io.anyline.plugin.result.ExportedScanResultImageContainer
import io.anyline.plugin.result.ExportedScanResultImageContainerSaved
import io.anyline.plugin.result.ExportedScanResultImageParameters
import io.anyline.wrapper.config.WrapperSessionScanResultConfig
import io.anyline.wrapper.config.WrapperSessionScanResultConfig.WrapperSessionScanResultCleanStrategyConfig as CleanStrategyConfig
import io.anyline.wrapper.config.WrapperSessionScanResultExtraInfo.ViewPluginType
import io.anyline.wrapper.config.WrapperSessionScanStartRequest
import io.anyline.wrapper.config.WrapperSessionSdkInitializationCacheConfig
import io.anyline.wrapper.config.WrapperSessionSdkInitializationRequest
import io.anyline.wrapper.config.WrapperSessionUCRReportRequest
import io.anyline.wrapper.config.WrapperSessionUCRReportResponseFail
import io.anyline2.sdk.extension.getScanViewInitializationParametersFromJsonObject
import io.anyline2.sdk.extension.toJsonObject
import io.anyline2.wrapper.extensions.getWrapperSessionScanResultCallbackConfigFromJsonObject
import io.anyline2.wrapper.extensions.toJsonObject
import org.json.JSONArray
import org.json.JSONObject

object LegacyPluginHelper {

    @JvmStatic
    fun getDefaultScanResultCleanStrategy() : CleanStrategyConfig {
        return CleanStrategyConfig.CLEAN_FOLDER_ON_START_SCANNING
    }

    @JvmStatic
    fun getDefaultScanResultImageContainer(context: Context, shouldReturnImages: Boolean): ExportedScanResultImageContainer {
        // A saved entry is created only when shouldReturnImages is true. Otherwise saved stays
        // unset, and getScanResultsWithImagePath adds no image paths for these results.
        return ExportedScanResultImageContainer().apply {
            if (shouldReturnImages) {
                val saved = ExportedScanResultImageContainerSaved()
                // Prefers the app's external files directory and falls back to the internal
                // filesDir when getExternalFilesDir returns null. The trailing slash matters
                // because toScanResultJson appends image file names directly to this path.
                saved.path = "${context.getExternalFilesDir(null)?.path ?: context.filesDir.path}/results/"
                this.saved = saved
            }
        }
    }

    @JvmStatic
    fun getDefaultScanResultImageParameters(): ExportedScanResultImageParameters {
        return ExportedScanResultImageParameters().apply {
            this.format = ExportedScanResultImageParameters.ExportedScanResultImageFormat.PNG
            this.quality = 100
        }
    }

    @JvmStatic
    fun getScanResultsWithImagePath(exportedScanResults: List<ExportedScanResult>, viewPluginType: ViewPluginType): String { //handling the results

        // Image paths are built by plain concatenation. For example, path "/x/results/" and image
        // "a.png" give "/x/results/a.png". When nothing was saved, the plugin result JSON is
        // returned without either key.
        fun toScanResultJson(result: ExportedScanResult): JSONObject {
            return result.pluginResult.toJsonObject().apply {
                result.imageContainer.saved?.let {
                    put("fullImagePath", "${it.path}${it.images.image}")
                    put("imagePath", "${it.path}${it.images.cutoutImage}")
                }
            }
        }

        // A single view plugin yields one JSON object built from the first result only, and
        // first() throws NoSuchElementException on an empty list. Any other plugin type yields a
        // JSON array with one entry per result, so an empty list gives "[]".
        return if (viewPluginType == ViewPluginType.VIEW_PLUGIN) {
            toScanResultJson(exportedScanResults.first()).toString()
        } else {
            val list = JSONArray()
            exportedScanResults.forEach {
                list.put(toScanResultJson(it))
            }
            list.toString()
        }
    }

    @JvmStatic
    fun getWrapperSessionScanStartRequest(
        context: Context,
        scanViewConfigContentString: String,
        scanViewInitializationParametersString: String?,
        scanViewConfigPath: String?,
        scanResultCallbackConfigString: String? = null,
        shouldReturnImages: Boolean = true,
    ): WrapperSessionScanStartRequest {

        // JSONObject(String) throws JSONException on malformed input, so a bad string makes the
        // whole call fail instead of being skipped. A null string just leaves the field unset.
        val scanViewInitializationParameters = if (scanViewInitializationParametersString != null) {
            getScanViewInitializationParametersFromJsonObject(context, JSONObject(scanViewInitializationParametersString))
        } else {
            null
        }

        val scanResultCallbackConfig = if(scanResultCallbackConfigString != null){
            getWrapperSessionScanResultCallbackConfigFromJsonObject(JSONObject(scanResultCallbackConfigString))
        }else {
            null
        }

        // The image and clean-strategy settings always come from the default getters. Only the
        // callback config depends on the caller.
        val scanResultConfig = WrapperSessionScanResultConfig().also {
            it.imageContainer = getDefaultScanResultImageContainer(context, shouldReturnImages)
            it.imageParameters = getDefaultScanResultImageParameters()
            it.cleanStrategy = getDefaultScanResultCleanStrategy()
            it.callbackConfig = scanResultCallbackConfig
        }

        return WrapperSessionScanStartRequest().also {
            it.scanViewConfigContentString = scanViewConfigContentString
            it.scanResultConfig = scanResultConfig
            it.scanViewInitializationParameters = scanViewInitializationParameters
            it.scanViewConfigPath = scanViewConfigPath
        }

    }

    @JvmStatic
    fun getWrapperSessionSdkInitializationRequestJson(
        licenseKey: String,
        enableOfflineCache: Boolean,
        assetPathPrefix: String?
    ): JSONObject {

        val cacheConfig = WrapperSessionSdkInitializationCacheConfig().also {
            it.offlineLicenseCachingEnabled = enableOfflineCache
        }

        return WrapperSessionSdkInitializationRequest().also {
            it.licenseKey = licenseKey
            it.cacheConfig = cacheConfig
            it.assetPathPrefix = assetPathPrefix
        }.toJsonObject()
    }

    @JvmStatic
    fun getWrapperSessionUCRReportRequest(
        blobKey: String,
        correctedResult: String
    ): WrapperSessionUCRReportRequest {

        return WrapperSessionUCRReportRequest().also {
            it.blobKey = blobKey
            it.correctedResult = correctedResult
        }
    }

    /**
     * Uses responseErrorMessage when it is non-null and falls back to lastError otherwise.
     */
    @JvmStatic
    fun getWrapperSessionUCRReportResponseFailMessage(wrapperSessionUCRReportResponseFail: WrapperSessionUCRReportResponseFail): String{
        return wrapperSessionUCRReportResponseFail.responseErrorMessage ?: wrapperSessionUCRReportResponseFail.lastError
    }
}
