/*
 * Supplies fallback values for the optional parts of WrapperSessionScanResultConfig and converts
 * the config to and from JSONObject. The OrDefault readers never write their fallback back into
 * the config. Each call therefore builds a new default object, and the config's own fields stay
 * null.
 */
package io.anyline2.wrapper.extensions

import android.content.Context
import io.anyline.plugin.result.ExportedScanResultImageContainer
import io.anyline.plugin.result.ExportedScanResultImageContainerSaved
import io.anyline.plugin.result.ExportedScanResultImageParameters
import io.anyline.wrapper.config.WrapperSessionScanResultConfig
import io.anyline2.di.config.JsonPojoProviderImpl
import io.anyline2.di.uifeedback.JsonAdapterProvider
import org.json.JSONObject

/**
 * A null cleanStrategy resolves to CLEAN_FOLDER_ON_START_SCANNING. A value that is present is
 * returned as is.
 */
fun WrapperSessionScanResultConfig.getCleanStrategyOrDefault(): WrapperSessionScanResultConfig.WrapperSessionScanResultCleanStrategyConfig =
    this.cleanStrategy ?: WrapperSessionScanResultConfig.WrapperSessionScanResultCleanStrategyConfig.CLEAN_FOLDER_ON_START_SCANNING

/**
 * Needs a Context only to build the fallback folder. An imageContainer that is already set is
 * returned without touching Context.
 */
fun WrapperSessionScanResultConfig.getExportedScanResultImageContainerOrDefault(context: Context): ExportedScanResultImageContainer {
    return this.imageContainer ?: ExportedScanResultImageContainer().apply {
        saved = ExportedScanResultImageContainerSaved().apply {
            // getExternalFilesDir(null) returns null when shared storage is unavailable, so the
            // path then falls back to the app's internal filesDir.
            path = context.getExternalFilesDir(null)?.path ?: context.filesDir.path
            // Appends the subfolder with a trailing slash. For example, ".../files" becomes
            // ".../files/results/", so callers can append file names directly.
            path += "/results/"
        }
    }
}

/**
 * A null imageParameters gives a default-constructed ExportedScanResultImageParameters with
 * whatever defaults that class has.
 */
fun WrapperSessionScanResultConfig.getExportedScanResultImageParametersOrDefault(): ExportedScanResultImageParameters =
    this.imageParameters ?: ExportedScanResultImageParameters()


/**
 * The adapter's fromJson may return null, which is passed on unchanged.
 */
fun getWrapperSessionScanResultConfigFromJsonObject(jsonConfig: JSONObject): WrapperSessionScanResultConfig? =
    jsonConfig.let {
        JsonAdapterProvider.adapter(JsonPojoProviderImpl, WrapperSessionScanResultConfig::class.java, "moshi.adapter(T::class.java)")
            .fromJson(it.toString())
    }

/**
 * The output reflects the stored fields only. Defaults from the OrDefault readers are not
 * included.
 */
fun WrapperSessionScanResultConfig.toJsonObject(): JSONObject = this.let {
    val adapter = JsonAdapterProvider.adapter(JsonPojoProviderImpl, WrapperSessionScanResultConfig::class.java, "moshi.adapter(T::class.java)")
    JSONObject(adapter.toJson(it))
}
