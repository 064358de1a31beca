/*
 * Converts WrapperSessionUCRReportRequest to and from JSONObject by passing JSON text through an
 * adapter from JsonAdapterProvider. toString output feeds fromJson, and toJson output is parsed
 * into a new JSONObject.
 */
package io.anyline2.wrapper.extensions

import io.anyline.wrapper.config.WrapperSessionUCRReportRequest
import io.anyline2.di.config.JsonPojoProviderImpl
import io.anyline2.di.uifeedback.JsonAdapterProvider
import org.json.JSONObject

/**
 * The result is nullable because the adapter's fromJson may yield null, and callers must check it.
 */
fun getWrapperSessionUCRReportRequestFromJsonObject(jsonConfig: JSONObject): WrapperSessionUCRReportRequest? =
    jsonConfig.let {
        JsonAdapterProvider.adapter(JsonPojoProviderImpl, WrapperSessionUCRReportRequest::class.java, "moshi.adapter(T::class.java)")
            .fromJson(it.toString())
    }

/**
 * Invalid adapter output causes the JSONObject constructor to throw JSONException.
 */
fun WrapperSessionUCRReportRequest.toJsonObject(): JSONObject = this.let {
    val adapter = JsonAdapterProvider.adapter(JsonPojoProviderImpl, WrapperSessionUCRReportRequest::class.java, "moshi.adapter(T::class.java)")
    JSONObject(adapter.toJson(it))
}
