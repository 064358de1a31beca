/*
 * Tells native SDK use apart from use through a wrapper, which carries its WrapperInfo, and
 * serialises either case to JSON with a type tag.
 */
package io.anyline2

import org.json.JSONException
import org.json.JSONObject

sealed class WrapperConfig {
    object Native : WrapperConfig()
    data class Wrapper(val wrapperInfo: WrapperInfo) : WrapperConfig()

    @Throws(JSONException::class)
    fun toJSONObject() = JSONObject().apply {
        /**
         * Gives "WrapperConfig.Native" or "WrapperConfig.Wrapper", taken from the runtime class
         * name.
         */
        put("type", "WrapperConfig.${this@WrapperConfig::class.java.simpleName}")
        if (this@WrapperConfig is Wrapper) {
            // Only the Wrapper case adds a nested wrapperInfo object, and Native gets the type tag
            // alone.
            put("wrapperInfo", wrapperInfo.toJSONObject())
        } else if (this@WrapperConfig == Native) {}
    }
}
