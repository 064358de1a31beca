/*
 * Converts WrapperSessionScanViewConfigOptions between its typed form and JSONObject. An adapter
 * from JsonAdapterProvider reads the JSONObject's toString text and writes text that is parsed
 * back into a JSONObject.
 */
package io.anyline2.wrapper.extensions

import io.anyline.wrapper.config.WrapperSessionScanViewConfigOptions
import io.anyline2.di.config.JsonPojoProviderImpl
import io.anyline2.di.uifeedback.JsonAdapterProvider
import org.json.JSONObject

/**
 * Nullable because fromJson may return null. Callers must check before use.
 */
fun getWrapperSessionScanViewConfigOptionsFromJsonObject(jsonConfig: JSONObject): WrapperSessionScanViewConfigOptions? =
    jsonConfig.let {
        JsonAdapterProvider.adapter(JsonPojoProviderImpl, WrapperSessionScanViewConfigOptions::class.java, "moshi.adapter(T::class.java)")
            .fromJson(it.toString())
    }

/**
 * Builds a new JSONObject on every call, independent of earlier results.
 */
fun WrapperSessionScanViewConfigOptions.toJsonObject(): JSONObject = this.let {
    val adapter = JsonAdapterProvider.adapter(JsonPojoProviderImpl, WrapperSessionScanViewConfigOptions::class.java, "moshi.adapter(T::class.java)")
    JSONObject(adapter.toJson(it))
}
