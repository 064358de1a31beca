/*
 * Converts Demo between org.json and its Moshi model by printing the object to a JSON string and
 * reparsing it with the shared adapter, in either direction.
 */
package io.anyline2.sdk.extension

import io.anyline.plugin.config.Demo
import io.anyline2.di.config.JsonPojoProviderImpl
import org.json.JSONObject

/**
 * Creates a [Demo] with the properties given in the [JSONObject]
 */
internal fun getDemoFromJsonObject(jsonConfig: JSONObject): Demo? {
    return JsonPojoProviderImpl.moshi.adapter(Demo::class.java).fromJson(jsonConfig.toString())
}

/**
 * Serializes this model into a [JSONObject]
 */
internal fun Demo.toJsonObject(): JSONObject {
    val moshiAdapter = JsonPojoProviderImpl.moshi.adapter(Demo::class.java)
    return JSONObject(moshiAdapter.toJson(this))
}
