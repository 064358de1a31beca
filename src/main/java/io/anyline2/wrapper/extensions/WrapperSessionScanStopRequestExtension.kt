/*
 * Turns WrapperSessionScanStopRequest into a JSONObject and back, going through JSON text. An
 * adapter obtained from JsonAdapterProvider does the actual reading and writing, and JSONObject
 * only wraps the input and output.
 */
package io.anyline2.wrapper.extensions

import io.anyline.wrapper.config.WrapperSessionScanStopRequest
import io.anyline2.di.config.JsonPojoProviderImpl
import io.anyline2.di.uifeedback.JsonAdapterProvider
import org.json.JSONObject

/**
 * The nullable result passes through whatever fromJson returns, including null.
 */
fun getWrapperSessionScanStopRequestFromJsonObject(jsonConfig: JSONObject): WrapperSessionScanStopRequest? =
    jsonConfig.let {
        JsonAdapterProvider.adapter(JsonPojoProviderImpl, WrapperSessionScanStopRequest::class.java, "moshi.adapter(T::class.java)")
            .fromJson(it.toString())
    }

/**
 * Each call creates a fresh JSONObject from the adapter's string. Invalid text makes the
 * constructor throw JSONException.
 */
fun WrapperSessionScanStopRequest.toJsonObject(): JSONObject = this.let {
    val adapter = JsonAdapterProvider.adapter(JsonPojoProviderImpl, WrapperSessionScanStopRequest::class.java, "moshi.adapter(T::class.java)")
    JSONObject(adapter.toJson(it))
}
