/*
 * Reads a plug-in's result from the JSON the native core reports (a ScanResult's result) and
 * writes it back, through the shared Moshi adapter of PluginResult.
 */
package io.anyline2.sdk.extension

import io.anyline.plugin.result.PluginResult
import io.anyline2.di.config.JsonPojoProviderImpl
import org.json.JSONObject

internal fun getPluginResultFromJsonObject(jsonResult: JSONObject): PluginResult? =
    JsonPojoProviderImpl.moshi.adapter(PluginResult::class.java).fromJson(jsonResult.toString())

fun PluginResult.toJsonObject(): JSONObject =
    JSONObject(JsonPojoProviderImpl.moshi.adapter(PluginResult::class.java).toJson(this))
