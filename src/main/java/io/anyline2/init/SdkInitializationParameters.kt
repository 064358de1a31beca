/*
 * Holds the inputs for SDK initialization and serializes them to JSON. The asset prefix, cache
 * preset and wrapper config have defaults, so Java callers get overloaded constructors.
 */
package io.anyline2.init

import io.anyline2.CacheConfig
import io.anyline2.WrapperConfig

import org.json.JSONException
import org.json.JSONObject

data class SdkInitializationParameters @JvmOverloads constructor(
    @get:JvmName("licenseKey")
    internal val licenseKey: String?,
    @get:JvmName("assetPathPrefix")
    internal val assetPathPrefix: String = "",
    @get:JvmName("cacheConfigPreset")
    internal val cacheConfigPreset: CacheConfig.Preset = CacheConfig.Preset.Default,
    @get:JvmName("wrapperConfig")
    internal val wrapperConfig: WrapperConfig = WrapperConfig.Native
){
    @Throws(JSONException::class)
    fun toJSONObject(): JSONObject = JSONObject().apply {
        // A null license key leaves the key out of the JSON entirely rather than writing a null
        // value.
        licenseKey?.let { put("licenseKey", licenseKey) }
        put("assetPathPrefix", assetPathPrefix)
        put("cacheConfigPreset", cacheConfigPreset.toJSONObject())
        put("wrapperConfig", wrapperConfig.toJSONObject())
    }
}
