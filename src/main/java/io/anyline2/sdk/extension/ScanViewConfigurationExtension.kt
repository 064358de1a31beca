/*
 * Small helpers on ScanViewConfiguration: a check for barcode fast process mode and JSON
 * serialization through the shared Moshi instance.
 */
package io.anyline2.sdk.extension

import io.anyline.plugin.config.ScanViewConfiguration
import io.anyline2.di.config.JsonPojoProviderImpl.moshi
import org.json.JSONObject

/**
 * A null at any step of the chain gives false.
 */
internal fun io.anyline.plugin.config.ScanViewConfiguration.isFastProcessModeEnabled() = this.viewPluginConfig?.pluginConfig?.barcodeConfig?.fastProcessMode == true

internal fun ScanViewConfiguration.toJsonObject(): JSONObject {
    return JSONObject(moshi.adapter(ScanViewConfiguration::class.java).toJson(this))
}
