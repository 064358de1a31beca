/*
 * Supplies defaults for the optional parts of a ViewPluginConfig and converts it to and from JSON
 * through the shared Moshi instance. hasNativeCutout builds on the scan feedback default, so when
 * the feedback config is missing, the style of a fresh ScanFeedbackConfig decides the answer.
 */
package io.anyline2.sdk.extension

import io.anyline.plugin.config.CutoutConfig
import io.anyline.plugin.config.ScanFeedbackConfig
import io.anyline.plugin.config.ViewPluginConfig
import io.anyline2.di.config.JsonPojoProviderImpl.moshi
import org.json.JSONObject

/**
 * (internal) extension to auto apply defaults to any optional values
 */
internal val ViewPluginConfig.cutoutConfigOrDefault: CutoutConfig
    get() {
        // A missing cutout config gets a new CutoutConfig on every read, with ratioFromSize
        // cleared and a stroke width of zero.
        val cutoutConfig = this.cutoutConfig ?: CutoutConfig().apply {
            ratioFromSize = null
            strokeWidth = 0
        }
        return cutoutConfig
    }

/**
 * (internal) extension to auto apply defaults to any optional values
 */
internal val ViewPluginConfig.scanFeedbackConfigOrDefault: ScanFeedbackConfig
    get() = this.scanFeedbackConfig ?: ScanFeedbackConfig()

internal fun getViewPluginConfigFromJsonObject(jsonConfig: JSONObject): ViewPluginConfig? {
    return moshi.adapter(ViewPluginConfig::class.java).fromJson(jsonConfig.toString())
}

internal fun ViewPluginConfig.hasNativeCutout(): Boolean {
    val cutoutConfig = this.scanFeedbackConfigOrDefault
    // This is true for every style except ANIMATED_RECT, including the style that a default
    // ScanFeedbackConfig holds.
    return cutoutConfig.getScanFeedbackStyle() != ScanFeedbackConfig.Style.ANIMATED_RECT
}

internal fun ViewPluginConfig.toJsonObject(): JSONObject {
    return JSONObject(moshi.adapter(ViewPluginConfig::class.java).toJson(this))
}
