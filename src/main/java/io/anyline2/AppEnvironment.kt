/*
 * Collects device, OS, SDK and host-app identifiers into one object, alongside the cache and
 * wrapper configurations the caller chooses. Every property is computed once, when the object is
 * built, from Build, ContextUtils and the persisted UUID. getInstance builds a new instance on
 * every call, filling in the defaults for any argument left out. toJsonString hands the whole
 * object to JsonParser for serialisation.
 */
package io.anyline2

import android.os.Build

/**
 * Contains static data which are valid for the entire runtime of the application. Frequently
 * changing data is not suitable for this. Most fields are initialized with defaults.
 *
 * @property cacheConfig Configuration related to caching and offline support. Defaults to a configuration with offlineLicenseCachingEnabled == false.
 * @property wrapperConfig Configuration related to SDK wrappers. Defaults to WrapperConfig.Native.
 */
class AppEnvironment internal constructor(
        val cacheConfig: CacheConfig,
        val wrapperConfig: WrapperConfig
) {
    /**
     * API level as text, e.g. SDK_INT 33 becomes "33".
     */
    val osVersion = "${Build.VERSION.SDK_INT}"
    /**
     * Manufacturer and model joined by a colon, e.g. manufacturer "M" and model "X" give "M:X".
     */
    val deviceType = "${Build.MANUFACTURER}:${Build.MODEL}"
    /**
     * Construction fails with a NullPointerException if ManagesUUID.getInstance() returns null.
     */
    val uuid = ManagesUUID.getInstance()!!.getUUID()
    val anylineBuildNumber = "550600220"
    val anylineVersionNumber = "55.6.0"
    val appBuildNumber: String = ContextUtils.getAppBuildNumber()
    val appVersionNumber: String = ContextUtils.getAppVersionName()
    val appBundleId: String = ContextUtils.getAppPackageName()
    val platform = "android"
    val envPath: String = ContextUtils.getAbsolutePath()
    val maxRunMetricCollectionSize = 1000

    /**
     * Re-serialises on every call, so the output reflects the values captured when this instance
     * was built.
     */
    fun toJsonString() = JsonParser.getInstance().createJSONFromAppEnvironment(this).toString()

    companion object {
        /**
         * Returns instance of AppEnvironment with the respective configuration. See description of AppEnvironment for details.
         *
         * @param cacheConfig Instance of CacheConfig. Defaults to a pre-defined CacheConfig with offlineLicenseCachingEnabled == false.
         * @param wrapperConfig Instance of WrapperConfig. Use this to specify the use of Wrappers. Defaults to Native, which indicates the use of the native Anyline SDK.
         */
        @JvmStatic
        @JvmOverloads
        fun getInstance(
                cacheConfig: CacheConfig = CacheConfig.Preset.Default,
                wrapperConfig: WrapperConfig = WrapperConfig.Native
        ) = AppEnvironment(cacheConfig, wrapperConfig)
    }
}
