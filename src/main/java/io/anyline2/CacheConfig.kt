/*
 * Holds one flag for offline license caching, and callers obtain it through the Preset objects.
 * Default keeps the false default, and OfflineLicenseEventCachingEnabled sets the flag to true in
 * its initializer.
 */
package io.anyline2

import org.json.JSONException
import org.json.JSONObject

/**
 * Configuration related to caching and offline support.
 */
open class CacheConfig {
    var offlineLicenseCachingEnabled: Boolean = OFFLINE_LICENSE_CACHING_ENABLED_DEFAULT_VALUE
        /**
         * The internal setter makes the flag read-only outside the module.
         */
        internal set

    sealed class Preset: CacheConfig() {
        object Default: Preset()

        object OfflineLicenseEventCachingEnabled: Preset() {
            init {
                offlineLicenseCachingEnabled = true
            }
        }

        @Throws(JSONException::class)
        fun toJSONObject() = JSONObject().apply {
            // Gives e.g. "CacheConfig.Preset.Default", taken from the runtime class name.
            put("type", "CacheConfig.Preset.${this@Preset::class.java.simpleName}")
        }
    }

    companion object {
        const val OFFLINE_LICENSE_CACHING_ENABLED_DEFAULT_VALUE = false
    }
}
