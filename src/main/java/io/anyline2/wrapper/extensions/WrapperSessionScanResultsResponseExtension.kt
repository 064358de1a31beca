/*
 * Converts WrapperSessionScanResultsResponse to and from JSONObject. Each direction gets an
 * adapter from JsonAdapterProvider and passes a JSON string through it. toString feeds fromJson,
 * and the toJson text is parsed into a new JSONObject.
 */
package io.anyline2.wrapper.extensions

import io.anyline.wrapper.config.WrapperSessionScanResultsResponse
import io.anyline2.di.config.JsonPojoProviderImpl
import io.anyline2.di.uifeedback.JsonAdapterProvider
import org.json.JSONObject

/**
 * The return is nullable and mirrors the adapter's fromJson result, so null must be handled by the
 * caller.
 */
fun getWrapperSessionScanResultsResponseFromJsonObject(jsonConfig: JSONObject): WrapperSessionScanResultsResponse? =
    jsonConfig.let {
        JsonAdapterProvider.adapter(JsonPojoProviderImpl, WrapperSessionScanResultsResponse::class.java, "moshi.adapter(T::class.java)")
            .fromJson(it.toString())
    }

/**
 * Parsing the adapter's text with the JSONObject constructor throws JSONException if that text is
 * not a JSON object.
 */
fun WrapperSessionScanResultsResponse.toJsonObject(): JSONObject = this.let {
    val adapter = JsonAdapterProvider.adapter(JsonPojoProviderImpl, WrapperSessionScanResultsResponse::class.java, "moshi.adapter(T::class.java)")
    JSONObject(adapter.toJson(it))
}
