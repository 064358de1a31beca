/*
 * Converts WrapperSessionSdkInitializationRequest to and from JSONObject through JSON text. The
 * conversion is done by an adapter from JsonAdapterProvider, and the JSONObject is only the
 * outside wrapper on each side.
 */
package io.anyline2.wrapper.extensions

import io.anyline.wrapper.config.WrapperSessionSdkInitializationRequest
import io.anyline2.di.config.JsonPojoProviderImpl
import io.anyline2.di.uifeedback.JsonAdapterProvider
import org.json.JSONObject

/**
 * Returns null whenever the adapter's fromJson does, so callers must handle a missing request.
 */
fun getWrapperSessionSdkInitializationRequestFromJsonObject(jsonConfig: JSONObject): WrapperSessionSdkInitializationRequest? =
    jsonConfig.let {
        JsonAdapterProvider.adapter(JsonPojoProviderImpl, WrapperSessionSdkInitializationRequest::class.java, "moshi.adapter(T::class.java)")
            .fromJson(it.toString())
    }

/**
 * Each call looks up the adapter and returns a new JSONObject built from its string.
 */
fun WrapperSessionSdkInitializationRequest.toJsonObject(): JSONObject = this.let {
    val adapter = JsonAdapterProvider.adapter(JsonPojoProviderImpl, WrapperSessionSdkInitializationRequest::class.java, "moshi.adapter(T::class.java)")
    JSONObject(adapter.toJson(it))
}
