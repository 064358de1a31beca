/*
 * Converts WrapperSessionScanStartRequest to and from JSONObject through an adapter from
 * JsonAdapterProvider, using JSON strings in between. It also exposes the request's embedded scan
 * view configuration, which is held as raw text, as a parsed JSONObject.
 */
package io.anyline2.wrapper.extensions

import io.anyline.wrapper.config.WrapperSessionScanStartRequest
import io.anyline2.di.config.JsonPojoProviderImpl
import io.anyline2.di.uifeedback.JsonAdapterProvider
import org.json.JSONObject

/**
 * Returns null whenever the adapter's fromJson does. The adapter is fetched on each call.
 */
fun getWrapperSessionScanStartRequestFromJsonObject(jsonConfig: JSONObject): WrapperSessionScanStartRequest? =
    jsonConfig.let {
        JsonAdapterProvider.adapter(JsonPojoProviderImpl, WrapperSessionScanStartRequest::class.java, "moshi.adapter(T::class.java)")
            .fromJson(it.toString())
    }

/**
 * The string is parsed on every call and the result is not cached, so edits to the returned
 * JSONObject do not change the request. Text that is not a JSON object throws JSONException.
 */
fun WrapperSessionScanStartRequest.scanViewConfigJson(): JSONObject {
    return JSONObject(scanViewConfigContentString)
}

/**
 * The scan view config text is serialized as a plain string field, not as a nested object.
 */
fun WrapperSessionScanStartRequest.toJsonObject(): JSONObject = this.let {
    val adapter = JsonAdapterProvider.adapter(JsonPojoProviderImpl, WrapperSessionScanStartRequest::class.java, "moshi.adapter(T::class.java)")
    JSONObject(adapter.toJson(it))
}
