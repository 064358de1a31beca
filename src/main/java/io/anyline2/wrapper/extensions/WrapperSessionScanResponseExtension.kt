/*
 * Maps WrapperSessionScanResponse to and from JSONObject by round-tripping through JSON text. The
 * adapter from JsonAdapterProvider reads the toString output and writes a string that is parsed
 * back into a JSONObject.
 */
package io.anyline2.wrapper.extensions

import io.anyline.wrapper.config.WrapperSessionScanResponse
import io.anyline2.di.config.JsonPojoProviderImpl
import io.anyline2.di.uifeedback.JsonAdapterProvider
import org.json.JSONObject

/**
 * Passes null through to the caller whenever the adapter's fromJson returns null.
 */
fun getWrapperSessionScanResponseFromJsonObject(jsonConfig: JSONObject): WrapperSessionScanResponse? =
    jsonConfig.let {
        JsonAdapterProvider.adapter(JsonPojoProviderImpl, WrapperSessionScanResponse::class.java, "moshi.adapter(T::class.java)")
            .fromJson(it.toString())
    }

/**
 * Each call builds a new, independent JSONObject from the adapter's output.
 */
fun WrapperSessionScanResponse.toJsonObject(): JSONObject = this.let {
    val adapter = JsonAdapterProvider.adapter(JsonPojoProviderImpl, WrapperSessionScanResponse::class.java, "moshi.adapter(T::class.java)")
    JSONObject(adapter.toJson(it))
}
