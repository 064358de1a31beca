/*
 * Pairs a severity level with a message and converts it to and from a JSON object with "level" and
 * "message" keys.
 */
package io.anyline2.viewplugin.ar.uiFeedback

import org.json.JSONObject

data class UIFeedbackOverlayInfoEntry(val level: Level, val message: String) {

    enum class Level {
        Info,
        Warning,
        Error
    }

    fun toJson(): JSONObject {
        return JSONObject().apply {
            // The level is written by its enum name, which is the same text fromJson matches
            // against.
            put("level", level.name)
            put("message", message)
        }
    }

    companion object {
        @JvmStatic
        fun fromJson(json: JSONObject): UIFeedbackOverlayInfoEntry {
            // A missing or unrecognised level falls back to Info instead of failing.
            val level = when (json.optString("level")) {
                "Warning" -> Level.Warning
                "Error" -> Level.Error
                else -> Level.Info
            }
            // optString returns a default instead of throwing when the key is absent.
            val message = json.optString("message")

            return UIFeedbackOverlayInfoEntry(level, message)
        }
    }
}
