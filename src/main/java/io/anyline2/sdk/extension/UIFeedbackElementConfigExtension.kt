/*
 * Converts UIFeedbackElementConfig to and from JSONObject by passing its text form through the
 * shared Moshi adapter.
 */
package io.anyline2.sdk.extension

import io.anyline.plugin.config.UIFeedbackElementConfig
import io.anyline2.di.config.JsonPojoProviderImpl.moshi
import org.json.JSONObject

/**
 * The result is nullable because Moshi's fromJson can return null.
 */
internal fun getUIFeedbackElementConfigFromJsonObject(jsonConfig: JSONObject): UIFeedbackElementConfig? {
    return moshi.adapter(UIFeedbackElementConfig::class.java).fromJson(jsonConfig.toString())
}

internal fun UIFeedbackElementConfig.toJsonObject(): JSONObject {
    return JSONObject(moshi.adapter(UIFeedbackElementConfig::class.java).toJson(this))
}
