/*
 * Expands preset references in a UI feedback JSON configuration, then turns the result into a list
 * of element configs. fromJson walks the JSON tree with resolvePresetsInValue and hands each
 * "presets" array to applyPresets. That method looks up each named definition, fills its
 * "$attribute" placeholders through substituteAttributeValue, and merges the content into the
 * object that held the array using mergeJson. Nested presets go back through the same walk; one
 * stack of active presets is shared across the recursion to stop cycles, and one reporter collects
 * all messages. The "elements" entries are parsed with Moshi only when the reporter reports no
 * errors.
 */
package io.anyline2.viewplugin.ar.uiFeedback

import io.anyline.plugin.config.OverlayConfig
import io.anyline.plugin.config.UIFeedbackConfig
import io.anyline.plugin.config.UIFeedbackElementConfig
import io.anyline.plugin.config.UIFeedbackElementTriggerConfig
import io.anyline.plugin.config.UIFeedbackPresetConfig
import io.anyline.plugin.config.UIFeedbackPresetContentConfig
import io.anyline.plugin.config.UIFeedbackPresetDefinitionAttributeConfig
import io.anyline.plugin.config.UIFeedbackPresetDefinitionConfig
import io.anyline2.di.config.JsonPojoProviderImpl
import io.anyline2.di.uifeedback.UIFeedbackConfigPresetListProviderImpl
import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds the element configs that remain after all presets are expanded; instances come from the
 * companion factories.
 */
class UIFeedbackConfigHolder(val elementList: List<UIFeedbackElementConfig>) {

    companion object {

        /**
         * Both outcomes expose the reporter through the base property, so callers can read the
         * collected messages whether resolution succeeded or not.
         */
        sealed class UIFeedbackConfigHolderResult(val reporter: UIFeedbackOverlayInfoReporter) {
            data class Success(val uiFeedbackConfigHolder: UIFeedbackConfigHolder, val infoReporter: UIFeedbackOverlayInfoReporter) : UIFeedbackConfigHolderResult(infoReporter)
            data class Error(val errorReporter: UIFeedbackOverlayInfoReporter) : UIFeedbackConfigHolderResult(errorReporter)
        }

        @JvmStatic
        fun fromUIFeedbackConfig(sourceConfig: UIFeedbackConfig): UIFeedbackConfigHolderResult {
            // The typed config is serialized with Moshi into a new JSONObject, and resolution
            // edits that object rather than sourceConfig.
            return fromJson(
                JSONObject(
                    JsonPojoProviderImpl.moshi.adapter(UIFeedbackConfig::class.java).toJson(sourceConfig)
                )
            )
        }

        @JvmStatic
        fun fromJson(json: JSONObject): UIFeedbackConfigHolderResult {
            // A fresh reporter is made for each call, and every recursive step below appends to
            // it.
            val reporter = UIFeedbackOverlayInfoReporter()
            // Resolution edits json in place: preset arrays are removed and their content is
            // merged into the surrounding objects, so the caller's object is changed. The return
            // value is ignored because the root is the same instance.
            resolvePresetsInValue(json, null, ArrayDeque(), reporter)
            // The reporter's error state decides the outcome; an unknown preset, a cycle or an
            // unset attribute gives an Error with no holder.
            if (reporter.hasErrors()) {
                return UIFeedbackConfigHolderResult.Error(reporter)
            }
            val elements = mutableListOf<UIFeedbackElementConfig>()
            // Only the top-level "elements" array feeds the holder; a missing array gives an empty
            // list, and other top-level keys are dropped.
            val jsonArray = json.optJSONArray("elements")
            if (jsonArray != null) {
                for (index in 0 until jsonArray.length()) {
                    val jsonObjectElement = jsonArray.getJSONObject(index)
                    // Each element is parsed on its own from its string form; a null parse result
                    // is skipped instead of failing the call.
                    val elementParsed = JsonPojoProviderImpl.moshi.adapter(UIFeedbackElementConfig::class.java).fromJson(jsonObjectElement.toString())
                    if (elementParsed != null) {
                        elements.add(elementParsed)
                    }
                }
            }
            return UIFeedbackConfigHolderResult.Success(UIFeedbackConfigHolder(elements), reporter)
        }

        /**
         * Returns the same JSONObject or JSONArray it was given, after editing it, so callers can
         * store it back under its key; any other value passes through unchanged.
         */
        private fun resolvePresetsInValue(
            value: Any,
            currentPreset: UIFeedbackPresetConfig?,
            presetStack: ArrayDeque<UIFeedbackPresetConfig>,
            reporter: UIFeedbackOverlayInfoReporter
        ): Any {
            // Walks the JSON tree recursively and resolves every "presets" array in place.
            // presetStack holds the presets currently being applied, used to detect circular references.

            if (value is JSONObject) {
                val keys = value.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    if (value.get(key) is JSONArray) {
                        if (key == "presets") {
                            // Merges the preset content into value and removes the "presets" key
                            // from it.
                            applyPresets(value, currentPreset, presetStack, reporter)
                            // The walk restarts on the same object, so keys brought in by the
                            // merge, including further "presets" arrays, get resolved too; because
                            // "presets" was removed, the restart does not meet the same array
                            // again.
                            return resolvePresetsInValue(value, currentPreset, presetStack, reporter)
                        } else {
                            // Other arrays are re-parsed from their text into a new JSONArray,
                            // walked, and the result is stored back under the same key.
                            value.put(key, resolvePresetsInValue(JSONArray(value.get(key).toString()), currentPreset, presetStack, reporter))
                        }

                    } else if (value.get(key) is JSONObject) {
                        value.put(key, resolvePresetsInValue(value.get(key), currentPreset, presetStack, reporter))
                    }
                }
            }
            if (value is JSONArray) {
                for (index in 0 until value.length()) {
                    // Each array entry is read as an object, resolved, and written back at its
                    // index.
                    value.put(index, resolvePresetsInValue(value.getJSONObject(index), currentPreset, presetStack, reporter))
                }
            }
            return value
        }

        private fun applyPresets(json: JSONObject, currentPreset: UIFeedbackPresetConfig?, presetStack: ArrayDeque<UIFeedbackPresetConfig>, reporter: UIFeedbackOverlayInfoReporter) {
            // Definitions are looked up by preset name in the map this provider returns.
            val presetDefinitions = UIFeedbackConfigPresetListProviderImpl.provideUIFeedbackConfigCustomPresetMap()
            json.optJSONArray("presets")?.let { array ->
                for (index in 0 until array.length()) {
                    val jsonObject = array.getJSONObject(index)
                    // Each entry is parsed into a preset usage, meaning a name plus attribute
                    // values; an entry that parses to null is skipped without a message.
                    val presetConfig = JsonPojoProviderImpl.moshi.adapter(UIFeedbackPresetConfig::class.java).fromJson(jsonObject.toString())
                    presetConfig?.let {
                        // presetStack holds the presets being expanded on the current path, and a
                        // name already on it means the definition reaches itself. Example: A's
                        // content uses B and B's uses A, so with the stack at [A, B] the inner A
                        // is reported as circular and not expanded.
                        val presetWillCauseCircularReference = presetStack.any {
                            it.presetName == presetConfig.presetName
                        }
                        if (!presetWillCauseCircularReference) {
                            // The usage is pushed before expanding and popped afterwards, so a
                            // preset used twice side by side, or in separate branches, is not
                            // mistaken for a cycle.
                            presetStack.addLast(presetConfig)
                            val reportMessage = "Preset ${presetConfig.presetName} discovered${currentPreset?.let { " inside preset ${it.presetName}" } ?: ""}."
                            reporter.reportMessage(UIFeedbackOverlayInfoEntry(UIFeedbackOverlayInfoEntry.Level.Info, reportMessage))

                            val presetDefinition = presetDefinitions[it.presetName]
                            if (presetDefinition != null) {
                                // At the top level there is no enclosing preset, so "$name" values
                                // in the usage stay as written.
                                if (currentPreset != null) {
                                    // Attribute references to the enclosing preset are replaced by its values
                                    mergePresetAttributes(presetDefinition, presetConfig, currentPreset, reporter)
                                }
                                // The definition's content is merged into the object that held
                                // this "presets" array.
                                mergePresetDefinition(presetDefinition, presetConfig, json, presetStack, reporter)
                            } else {
                                // An unknown name produces an error-level message, which later
                                // makes fromJson return Error.
                                reporter.reportMessage(UIFeedbackOverlayInfoEntry(UIFeedbackOverlayInfoEntry.Level.Error, "Preset definition ${presetConfig.presetName} not found."))
                            }
                            presetStack.removeLast()
                        } else {
                            val reportMessage = "Circular reference found in ${presetConfig.presetName} preset definition${currentPreset?.let { " while used with ${it.presetName} preset definition" } ?: ""}."
                            reporter.reportMessage(UIFeedbackOverlayInfoEntry(UIFeedbackOverlayInfoEntry.Level.Error, reportMessage))
                        }
                    }
                }
                // The key is removed after all entries are processed, even when some failed, so
                // the restart in resolvePresetsInValue ends.
                json.remove("presets")
            }
        }

        /**
         * For each attribute the nested definition declares, finds the usage's attribute of that
         * name. If its value is exactly "$" plus an attribute name of the enclosing preset, it is
         * replaced by the enclosing value. Example: the enclosing usage sets color = "#FF0000" and
         * the nested usage sets tint = "$color", so tint becomes "#FF0000" before
         * mergePresetDefinition substitutes it.
         */
        private fun mergePresetAttributes(
            presetDefinition: UIFeedbackPresetDefinitionConfig,
            presetConfig: UIFeedbackPresetConfig,
            currentPreset: UIFeedbackPresetConfig,
            reporter: UIFeedbackOverlayInfoReporter
        ) {
            presetDefinition.attributes?.forEach { presetAttrDefinition ->
                var missingAttr = true
                presetConfig.presetAttributes?.forEach { presetAttr ->
                    if (presetAttrDefinition.name == presetAttr.attributeName) {
                        currentPreset.presetAttributes?.forEach { currentPresetAttr ->
                            if (presetAttr.attributeValue == "$${currentPresetAttr.attributeName}") {
                                // This mutates the usage parsed in applyPresets, which belongs to
                                // this one array entry only.
                                presetAttr.attributeValue = currentPresetAttr.attributeValue
                            }
                        }
                        missingAttr = false
                    }
                }
                // A declared attribute that the usage does not set is reported as an error.
                if (missingAttr) {
                    reporter.reportMessage(
                        UIFeedbackOverlayInfoEntry(
                            UIFeedbackOverlayInfoEntry.Level.Error,
                            "Preset attribute ${presetAttrDefinition.name} not present for preset ${presetDefinition.name}."
                        )
                    )
                }
            }
        }

        /**
         * Builds the JSON for one preset definition and merges it into json. It first resolves
         * presets listed on the content itself, then builds the type-specific content, then
         * substitutes attributes. Last, it round-trips the content through the matching config
         * class before calling mergeJson.
         */
        private fun mergePresetDefinition(
            presetDefinition: UIFeedbackPresetDefinitionConfig,
            presetConfig: UIFeedbackPresetConfig,
            json: JSONObject,
            presetStack: ArrayDeque<UIFeedbackPresetConfig>,
            reporter: UIFeedbackOverlayInfoReporter
        ) {
            // Presets listed on the definition content are resolved with this usage as the
            // enclosing preset and merged straight into json, ahead of the typed content.
            if (presetDefinition.presetContent.presets?.isNotEmpty() == true) {
                val presetContentJson = JsonPojoProviderImpl.moshi.adapter(UIFeedbackPresetContentConfig::class.java).toJson(presetDefinition.presetContent)
                val presetContentJsonObject = JSONObject().put("presets", JSONObject(presetContentJson).optJSONArray("presets"))
                resolvePresetsInValue(presetContentJsonObject, presetConfig, presetStack, reporter)
                mergeJson(presetContentJsonObject, json)
            }

            // The type selects which part of presetContent is serialized; each branch resolves
            // nested presets with presetConfig as the enclosing preset, so their "$" references
            // see this usage's attributes.
            val definitionContentJSONObject = when (presetDefinition.type) {
                UIFeedbackPresetDefinitionConfig.Type.PRESET_ELEMENT_OVERLAY -> {
                    val definitionContentJson = JsonPojoProviderImpl.moshi.adapter(OverlayConfig::class.java).toJson(presetDefinition.presetContent.overlay)
                    reporter.reportMessage(UIFeedbackOverlayInfoEntry(UIFeedbackOverlayInfoEntry.Level.Info, "Merging overlay content from preset ${presetDefinition.name}."))
                    resolvePresetsInValue(JSONObject(definitionContentJson), presetConfig, presetStack, reporter)
                }
                UIFeedbackPresetDefinitionConfig.Type.PRESET_ELEMENT_TRIGGER -> {
                    val definitionContentJson = JsonPojoProviderImpl.moshi.adapter(UIFeedbackElementTriggerConfig::class.java).toJson(presetDefinition.presetContent.trigger)
                    reporter.reportMessage(UIFeedbackOverlayInfoEntry(UIFeedbackOverlayInfoEntry.Level.Info, "Merging trigger content from preset ${presetDefinition.name}."))
                    resolvePresetsInValue(JSONObject(definitionContentJson), presetConfig, presetStack, reporter)
                }
                UIFeedbackPresetDefinitionConfig.Type.PRESET_ELEMENT ->  {
                    val definitionContentJson = JsonPojoProviderImpl.moshi.adapter(UIFeedbackElementConfig::class.java).toJson(presetDefinition.presetContent.element)
                    reporter.reportMessage(UIFeedbackOverlayInfoEntry(UIFeedbackOverlayInfoEntry.Level.Info, "Merging element content from preset ${presetDefinition.name}."))
                    resolvePresetsInValue(JSONObject(definitionContentJson), presetConfig, presetStack, reporter)
                }
                UIFeedbackPresetDefinitionConfig.Type.PRESET -> {
                    // PRESET definitions carry a list of elements; each one is serialized and
                    // resolved separately, then collected under an "elements" key in the shape of
                    // a UIFeedbackConfig.
                    val jsonArray = JSONArray()
                    val definitionContentJson = JSONObject()
                    presetDefinition.presetContent.elements?.forEach { presetDefinitionConfigElement ->
                        val elementDefinitionContentJson = JsonPojoProviderImpl.moshi.adapter(UIFeedbackElementConfig::class.java).toJson(presetDefinitionConfigElement)
                        // A missing id becomes an empty string, used only in the message.
                        val elementIdentification = presetDefinitionConfigElement.id?: ""
                        reporter.reportMessage(UIFeedbackOverlayInfoEntry(UIFeedbackOverlayInfoEntry.Level.Info, "Merging $elementIdentification element content from preset ${presetDefinition.name}."))
                        resolvePresetsInValue(JSONObject(elementDefinitionContentJson), presetConfig, presetStack, reporter).let {
                            jsonArray.put(it)
                        }
                    }
                    definitionContentJson.put("elements", jsonArray)
                    definitionContentJson
                }
            }

            // Each declared attribute is substituted throughout the content tree with the usage's
            // value; an attribute the usage does not set is reported as an error.
            presetDefinition.attributes?.forEach { presetAttr ->
                var presetAttrMissing = true
                presetConfig.presetAttributes?.forEach { preset ->
                    if (presetAttr.name == preset.attributeName) {
                        substituteAttributeValue(definitionContentJSONObject, presetAttr, preset.attributeValue)
                        presetAttrMissing = false
                    }
                }
                if (presetAttrMissing) {
                    reporter.reportMessage(
                        UIFeedbackOverlayInfoEntry(
                            UIFeedbackOverlayInfoEntry.Level.Error,
                            "Preset attribute ${presetAttr.name} not present for preset ${presetDefinition.name}."
                        )
                    )
                }
            }

            // The content is parsed into the type's config class and serialized again, so json
            // receives what that class's adapter writes; a null parse result merges nothing.
            when (presetDefinition.type) {
                UIFeedbackPresetDefinitionConfig.Type.PRESET_ELEMENT_OVERLAY -> {
                    JsonPojoProviderImpl.moshi.adapter(OverlayConfig::class.java).fromJson(definitionContentJSONObject.toString())?.let {
                        val fixedDefinitionContentJsonObject = JSONObject(JsonPojoProviderImpl.moshi.adapter(OverlayConfig::class.java).toJson(it))
                        mergeJson(fixedDefinitionContentJsonObject, json)
                    }
                }
                UIFeedbackPresetDefinitionConfig.Type.PRESET_ELEMENT_TRIGGER -> {
                    JsonPojoProviderImpl.moshi.adapter(UIFeedbackElementTriggerConfig::class.java).fromJson(definitionContentJSONObject.toString())?.let {
                        val fixedDefinitionContentJsonObject = JSONObject(JsonPojoProviderImpl.moshi.adapter(UIFeedbackElementTriggerConfig::class.java).toJson(it))
                        mergeJson(fixedDefinitionContentJsonObject, json)
                    }
                }
                UIFeedbackPresetDefinitionConfig.Type.PRESET_ELEMENT ->  {
                    JsonPojoProviderImpl.moshi.adapter(UIFeedbackElementConfig::class.java).fromJson(definitionContentJSONObject.toString())?.let {
                        val fixedDefinitionContentJsonObject = JSONObject(JsonPojoProviderImpl.moshi.adapter(UIFeedbackElementConfig::class.java).toJson(it))
                        mergeJson(fixedDefinitionContentJsonObject, json)
                    }
                }
                UIFeedbackPresetDefinitionConfig.Type.PRESET -> {
                    JsonPojoProviderImpl.moshi.adapter(UIFeedbackConfig::class.java).fromJson(definitionContentJSONObject.toString())?.let { uiFeedbackConfig ->
                        val elementsJsonArray = JSONArray()
                        uiFeedbackConfig.elements?.forEach {
                            elementsJsonArray.put(JSONObject(JsonPojoProviderImpl.moshi.adapter(UIFeedbackElementConfig::class.java).toJson(it)))
                        }
                        // PRESET elements are appended after any elements json already holds, so
                        // the config's own elements and those from earlier presets stay ahead of
                        // them.
                        val targetElementsArray = json.optJSONArray("elements")
                        if (targetElementsArray != null) {
                            for (i in 0 until elementsJsonArray.length()) {
                                targetElementsArray.put(elementsJsonArray.getJSONObject(i))
                            }
                        } else {
                            json.put("elements", elementsJsonArray)
                        }

                    }
                }
            }
        }

        /**
         * Copies sourceJson's top-level keys into targetJson. Arrays are appended to an existing
         * array under the same key or added as a new one; every other value replaces the target's
         * value whole, with no deep merge. Example: source {"elements":[b],"x":1} merged into
         * target {"elements":[a],"x":0} gives {"elements":[a,b],"x":1}.
         */
        private fun mergeJson(sourceJson: JSONObject, targetJson: JSONObject) {
            sourceJson.keys().forEach { key ->
                val sourceKeyValue = sourceJson.get(key)
                if (sourceKeyValue is JSONArray) {
                    val targetKeyJsonArray = targetJson.optJSONArray(key)
                    if (targetKeyJsonArray != null) {
                        for (index in 0 until sourceKeyValue.length()) {
                            // Array entries are read as objects and appended one by one in source
                            // order.
                            targetKeyJsonArray.put(sourceKeyValue.getJSONObject(index))
                        }
                    } else {
                        // The entries go into a new array instead of sharing the source's array
                        // instance with the target.
                        val sourceKeyJsonArray = JSONArray()
                        for (index in 0 until sourceKeyValue.length()) {
                            sourceKeyJsonArray.put(sourceKeyValue.getJSONObject(index))
                        }
                        targetJson.put(key, sourceKeyJsonArray)
                    }
                } else {
                    targetJson.put(key, sourceKeyValue)
                }
            }
        }

        /**
         * Walks the tree like resolvePresetsInValue and replaces a scalar whose key equals
         * presetAttr.elementName and whose text is "$" plus presetAttr.name. Example: with name
         * "color", elementName "strokeColor" and value "00FF00", {"strokeColor":"$color"} becomes
         * {"strokeColor":"00FF00"}. A "strokeColor" holding other text, or another key holding
         * "$color", is left alone.
         */
        private fun substituteAttributeValue(
            value: Any,
            presetAttr: UIFeedbackPresetDefinitionAttributeConfig,
            attributeValue: String
        ): Any {
            if (value is JSONObject) {
                val keys = value.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    if (value.get(key) is JSONArray) {
                        // Nested arrays are re-parsed into a new JSONArray, walked, and stored
                        // back under the same key.
                        value.put(key, substituteAttributeValue(JSONArray(value.get(key).toString()), presetAttr, attributeValue))
                    } else if (value.get(key) is JSONObject) {
                        value.put(key, substituteAttributeValue(value.get(key), presetAttr, attributeValue))
                    } else {
                        if (key == presetAttr.elementName && value.optString(presetAttr.elementName) == "$${presetAttr.name}") {
                            value.put(presetAttr.elementName, attributeValue)
                        }
                    }
                }
            }
            if (value is JSONArray) {
                for (index in 0 until value.length()) {
                    // Array entries are read as objects, walked, and written back at their index.
                    value.put(index, substituteAttributeValue(value.getJSONObject(index), presetAttr, attributeValue))
                }
            }
            // Returns the edited instance so the parent can store it back.
            return value
        }
    }
}
