/*
 * Loads UI feedback preset definitions from JSON and stores them by name in a map supplied by
 * subclasses. parsePresetDefinitions reads the presetDefinitions array and converts each element
 * with the shared Moshi adapter. getFromAssetJsonFile feeds that parser from an asset file, and
 * addAssetFromJsonObject puts the parsed presets into the subclass's map.
 */
package io.anyline2.di.uifeedback

import android.content.Context
import io.anyline.plugin.config.UIFeedbackPresetDefinitionConfig
import io.anyline2.di.config.JsonPojoProviderImpl
import org.json.JSONObject

/**
 * Abstract class for the custom preset definitions from the assets. Need to be registered to the
 * UIFeedbackConfigPresetListProvider object that contains the map with all custom presets.
 */
abstract class UIFeedbackConfigPresetListProvider {

    /**
     * Provides the preset map with all custom presets from all json files through the registration.
     * @return the map
     */
    abstract fun provideUIFeedbackConfigCustomPresetMap(): MutableMap<String, UIFeedbackPresetDefinitionConfig>

    /**
     * Registers the presets of the [jsonObject] in the map of this provider
     */
    internal fun addAssetFromJsonObject(jsonObject: JSONObject) {
        // Presets are put by name into whatever map the subclass returns, so a later preset with
        // the same name replaces an earlier one.
        provideUIFeedbackConfigCustomPresetMap().apply {
            parsePresetDefinitions(jsonObject).forEach { put(it.name, it) }
        }
    }

    private companion object {

        fun parsePresetDefinitions(jsonObject: JSONObject): List<UIFeedbackPresetDefinitionConfig> {
            return ArrayList<UIFeedbackPresetDefinitionConfig>().apply {
                // A missing or non-array presetDefinitions gives an empty list, and elements that
                // Moshi converts to null are skipped.
                jsonObject.optJSONArray("presetDefinitions")?.run {
                    for (index in 0 until length()) {
                        getJSONObject(index).also { preset ->
                            JsonPojoProviderImpl.moshi.adapter(UIFeedbackPresetDefinitionConfig::class.java)
                                .fromJson(preset.toString())
                                ?.let { add(it) }
                        }
                    }
                }
            }
        }
    }

    /**
     * Get the list of UIFeedbackPresetDefinitionConfig from the json file in the asset
     */
    protected fun getFromAssetJsonFile(context: Context, assetFileName: String): List<UIFeedbackPresetDefinitionConfig> {
        // The whole asset is read into a string, and use closes the reader before parsing starts.
        // A missing file or invalid JSON throws.
        return context.assets.open(assetFileName)
            .bufferedReader()
            .use { it.readText() }
            .let { JSONObject(it) }
            .let { parsePresetDefinitions(it) }
    }
}
