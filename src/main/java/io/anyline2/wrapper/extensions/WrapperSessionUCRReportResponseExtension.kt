/*
 * Converts a WrapperSessionUCRReportResponse to and from org.json objects by round-tripping
 * through the JSON string form of the JsonPojoProviderImpl adapter.
 */
package io.anyline2.wrapper.extensions

import io.anyline.wrapper.config.WrapperSessionUCRReportResponse
import io.anyline2.di.config.JsonPojoProviderImpl
import org.json.JSONObject

internal fun getWrapperSessionUCRReportResponseFromJsonObject(jsonConfig: JSONObject): WrapperSessionUCRReportResponse? = JsonPojoProviderImpl.adapter<WrapperSessionUCRReportResponse>().fromJson(jsonConfig.toString())

/**
 * JSONObject(String) throws JSONException if the adapter output is not a JSON object.
 */
internal  fun WrapperSessionUCRReportResponse.toJsonObject(): JSONObject = JSONObject(JsonPojoProviderImpl.adapter<WrapperSessionUCRReportResponse>().toJson(this))
