/*
 * Converts WrapperSessionExportCachedEventsResponse to and from org.json JSONObject. Both
 * directions go through a JSON string: the JSONObject is rendered with toString for the adapter's
 * fromJson, and the adapter's toJson output is parsed into a new JSONObject.
 */
package io.anyline2.wrapper.extensions

import io.anyline.wrapper.config.WrapperSessionExportCachedEventsResponse
import io.anyline2.di.config.JsonPojoProviderImpl
import io.anyline2.di.uifeedback.JsonAdapterProvider
import org.json.JSONObject

/**
 * The result is nullable because the adapter's fromJson is; callers must handle null. The adapter
 * is looked up from JsonAdapterProvider again on each call.
 */
fun getWrapperSessionExportCachedEventsResponseFromJsonObject(jsonConfig: JSONObject): WrapperSessionExportCachedEventsResponse? = jsonConfig.let {
    JsonAdapterProvider.adapter(JsonPojoProviderImpl, WrapperSessionExportCachedEventsResponse::class.java, "moshi.adapter(T::class.java)")
        .fromJson(it.toString())
}

/**
 * A malformed string from toJson would make the JSONObject constructor throw JSONException.
 */
fun WrapperSessionExportCachedEventsResponse.toJsonObject(): JSONObject = this.let {
    val adapter = JsonAdapterProvider.adapter(JsonPojoProviderImpl, WrapperSessionExportCachedEventsResponse::class.java, "moshi.adapter(T::class.java)")
    JSONObject(adapter.toJson(it))
}
