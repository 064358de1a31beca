/*
 * Maps WrapperSessionSdkInitializationCacheConfig to and from JSONObject. A JsonAdapterProvider
 * adapter handles the conversion over a JSON string: toString output goes into fromJson, and
 * toJson output is parsed into a new JSONObject.
 */
package io.anyline2.wrapper.extensions

import io.anyline.wrapper.config.WrapperSessionSdkInitializationCacheConfig
import io.anyline2.di.config.JsonPojoProviderImpl
import io.anyline2.di.uifeedback.JsonAdapterProvider
import org.json.JSONObject

/**
 * Returns the adapter's nullable fromJson result, so a null config reaches the caller unchanged.
 */
fun getWrapperSessionSdkInitializationCacheConfigFromJsonObject(jsonConfig: JSONObject): WrapperSessionSdkInitializationCacheConfig? =
    jsonConfig.let {
        JsonAdapterProvider.adapter(JsonPojoProviderImpl, WrapperSessionSdkInitializationCacheConfig::class.java, "moshi.adapter(T::class.java)")
            .fromJson(it.toString())
    }

/**
 * If the adapter emits text that is not a JSON object, the JSONObject constructor throws
 * JSONException.
 */
fun WrapperSessionSdkInitializationCacheConfig.toJsonObject(): JSONObject = this.let {
    val adapter = JsonAdapterProvider.adapter(JsonPojoProviderImpl, WrapperSessionSdkInitializationCacheConfig::class.java, "moshi.adapter(T::class.java)")
    JSONObject(adapter.toJson(it))
}
