/*
 * Converts SDK initialization responses to and from JSONObject, and maps the internal
 * SdkInitializationState variants to their wrapper response types. The Initialized mapping turns
 * the expiry date into local date-time text. The NotInitialized mapping copies the last error as
 * text. Both produce new response objects that can then be serialized with toJsonObject.
 */
package io.anyline2.wrapper.extensions

import io.anyline.wrapper.config.WrapperSessionSdkInitializationResponse
import io.anyline.wrapper.config.WrapperSessionSdkInitializationResponseInitialized
import io.anyline.wrapper.config.WrapperSessionSdkInitializationResponseNotInitialized
import io.anyline2.di.config.JsonPojoProviderImpl
import io.anyline2.di.uifeedback.JsonAdapterProvider
import io.anyline2.init.SdkInitializationState
import org.json.JSONObject
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * The adapter's fromJson result is returned unchanged and may be null.
 */
fun getWrapperSessionSdkInitializationResponseFromJsonObject(jsonConfig: JSONObject): WrapperSessionSdkInitializationResponse? =
    jsonConfig.let {
        JsonAdapterProvider.adapter(JsonPojoProviderImpl, WrapperSessionSdkInitializationResponse::class.java, "moshi.adapter(T::class.java)")
            .fromJson(it.toString())
    }

/**
 * A non-object string from the adapter makes the JSONObject constructor throw JSONException.
 */
fun WrapperSessionSdkInitializationResponse.toJsonObject(): JSONObject = this.let {
    val adapter = JsonAdapterProvider.adapter(JsonPojoProviderImpl, WrapperSessionSdkInitializationResponse::class.java, "moshi.adapter(T::class.java)")
    JSONObject(adapter.toJson(it))
}

/**
 * Only expiryDate is set on the new response. Any other fields keep the response class's own
 * defaults.
 */
fun SdkInitializationState.Initialized.toWrapperSessionSdkInitializationResponseInitialized(): WrapperSessionSdkInitializationResponseInitialized {
    return WrapperSessionSdkInitializationResponseInitialized().apply {
        // The instant is shifted to the device's default time zone and formatted with
        // ISO_LOCAL_DATE_TIME, which has no offset, in the form yyyy-MM-ddTHH:mm:ss. The same
        // expiry therefore prints differently on devices in different zones, and the text alone
        // cannot be mapped back to an exact instant.
        this.expiryDate = this@toWrapperSessionSdkInitializationResponseInitialized.expiryDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDateTime()
            .format(DateTimeFormatter.ISO_LOCAL_DATE_TIME)
    }

}

/**
 * A null lastError leaves the response's lastError unassigned instead of storing a null or
 * placeholder value.
 */
fun SdkInitializationState.NotInitialized.toWrapperSessionSdkInitializationResponseNotInitialized(): WrapperSessionSdkInitializationResponseNotInitialized {
    val response = WrapperSessionSdkInitializationResponseNotInitialized()
    lastError?.let {
        // Stores the error's toString text, so only its string form reaches the wrapper response.
        response.lastError = it.toString()
    }
    return response
}
