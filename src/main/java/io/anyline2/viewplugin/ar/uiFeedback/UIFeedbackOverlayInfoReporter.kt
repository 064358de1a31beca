/*
 * Collects warnings and errors in the order they are reported and exports them as a JSON object
 * holding a "messages" array.
 */
package io.anyline2.viewplugin.ar.uiFeedback

import org.json.JSONArray
import org.json.JSONObject

class UIFeedbackOverlayInfoReporter {
    private val entries = mutableListOf<UIFeedbackOverlayInfoEntry>()

    /**
     * Only Error entries count here; Warning and Info entries are ignored.
     */
    fun hasErrors(): Boolean = entries.any {
        it.level == UIFeedbackOverlayInfoEntry.Level.Error
    }

    fun reportMessage(entry: UIFeedbackOverlayInfoEntry) {
        entries.add(entry)
    }

    fun toJson(): JSONObject? {
        // Returns null rather than an empty array, so callers can skip output when nothing was
        // reported.
        if (entries.isEmpty()) {
            return null
        }
        val jsonObject = JSONObject()
        val jsonMessages = JSONArray()
        entries.forEach {
            jsonMessages.put(it.toJson())
        }
        jsonObject.put("messages", jsonMessages)
        return jsonObject
    }
}
