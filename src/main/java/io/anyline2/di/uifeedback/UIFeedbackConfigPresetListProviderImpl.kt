/*
 * Holds the SDK's own preset map, filled on first access from the four internal asset files using
 * the base class's asset parser. Presets added later through addAssetFromJsonObject go into this
 * same map, because provideUIFeedbackConfigCustomPresetMap always returns that one instance.
 */
package io.anyline2.di.uifeedback

import io.anyline.plugin.config.UIFeedbackPresetDefinitionConfig
import io.anyline2.di.context.ContextProvider

/**
 * SDK internal implementation of the [UIFeedbackConfigPresetListProvider]
 */
internal object UIFeedbackConfigPresetListProviderImpl: UIFeedbackConfigPresetListProvider() {

    internal val internalPresetFiles = listOf(
        "anyline/uifeedback/presets/internal_uifeedback_config_custom_overlay_presets.json",
        "anyline/uifeedback/presets/internal_uifeedback_config_custom_trigger_presets.json",
        "anyline/uifeedback/presets/internal_uifeedback_config_custom_element_presets.json",
        "anyline/uifeedback/presets/internal_uifeedback_config_custom_presets.json"
    )

    /**
     * The preset map with all presets from the internal preset files, loaded on first use.
     */
    private val customPresetMap by lazy {
        val context = ContextProvider.getInstance()
        mutableMapOf<String, UIFeedbackPresetDefinitionConfig>().apply {
            // Files are read in list order, so a name defined in more than one file keeps the
            // definition from the last file.
            internalPresetFiles.forEach { asset ->
                getFromAssetJsonFile(context, asset).forEach { put(it.name, it) }
            }
        }
    }

    override fun provideUIFeedbackConfigCustomPresetMap(): MutableMap<String, UIFeedbackPresetDefinitionConfig> {
        return customPresetMap
    }
}
