/*
 * Converts ExportedScanResultImageContainer between org.json and its Moshi model by printing it to
 * a JSON string and reparsing with the shared adapter; a null parse result is returned to the
 * caller as is.
 */
package io.anyline2.sdk.extension

import io.anyline.plugin.result.ExportedScanResultImageContainer
import io.anyline2.di.config.JsonPojoProviderImpl
import org.json.JSONObject

/**
 * Creates an [ExportedScanResultImageContainer] with the properties given in the [JSONObject]
 */
internal fun getExportedScanResultImageContainerFromJsonObject(jsonConfig: JSONObject): ExportedScanResultImageContainer?{
    return JsonPojoProviderImpl.moshi.adapter(ExportedScanResultImageContainer::class.java).fromJson(jsonConfig.toString())
}

/**
 * Serializes this model into a [JSONObject]
 */
internal fun ExportedScanResultImageContainer.toJsonObject(): JSONObject {
    val moshiAdapter = JsonPojoProviderImpl.moshi.adapter(ExportedScanResultImageContainer::class.java)
    return JSONObject(moshiAdapter.toJson(this))
}
