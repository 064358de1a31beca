/*
 * Serializes WrapperSessionScanResultCallbackConfig to a JSONObject and deserializes it back. Both
 * directions use an adapter from JsonAdapterProvider and pass through a JSON string, so the
 * JSONObject is only an input and output wrapper.
 */
package io.anyline2.wrapper.extensions

import io.anyline.wrapper.config.WrapperSessionScanResultCallbackConfig
import io.anyline2.di.config.JsonPojoProviderImpl
import io.anyline2.di.uifeedback.JsonAdapterProvider
import org.json.JSONObject

/**
 * Returns the adapter's fromJson result unchanged, which may be null.
 */
fun getWrapperSessionScanResultCallbackConfigFromJsonObject(jsonConfig: JSONObject): WrapperSessionScanResultCallbackConfig? =
    jsonConfig.let {
        JsonAdapterProvider.adapter(JsonPojoProviderImpl, WrapperSessionScanResultCallbackConfig::class.java, "moshi.adapter(T::class.java)")
            .fromJson(it.toString())
    }

/**
 * JSONObject parses the adapter's string, so text that is not a JSON object raises JSONException.
 */
fun WrapperSessionScanResultCallbackConfig.toJsonObject(): JSONObject = this.let {
    val adapter = JsonAdapterProvider.adapter(JsonPojoProviderImpl, WrapperSessionScanResultCallbackConfig::class.java, "moshi.adapter(T::class.java)")
    JSONObject(adapter.toJson(it))
}
