/*
 * Names the cross-platform wrapper (e.g. a Flutter or React Native plugin) the SDK runs under and
 * the wrapper plugin's version; it goes into the app environment the native core is set up with,
 * whose wrapperName and wrapperPluginVersion read it back.
 */
package io.anyline2

import org.json.JSONException
import org.json.JSONObject

data class WrapperInfo(
    val wrapperName: String,
    val wrapperPluginVersion: String,
) {
    @Throws(JSONException::class)
    fun toJSONObject(): JSONObject = JSONObject().apply {
        put("wrapperName", wrapperName)
        put("wrapperPluginVersion", wrapperPluginVersion)
    }
}
