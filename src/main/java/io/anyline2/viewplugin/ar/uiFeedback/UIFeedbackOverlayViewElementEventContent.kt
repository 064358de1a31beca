/*
 * Holds a view together with its UI feedback element config and turns only the config into a
 * JSONObject, so the view never appears in the JSON.
 */
package io.anyline2.viewplugin.ar.uiFeedback

import android.view.View
import io.anyline.plugin.config.UIFeedbackElementConfig
import io.anyline2.di.config.JsonPojoProviderImpl
import org.json.JSONException
import org.json.JSONObject

data class UIFeedbackOverlayViewElementEventContent(
    val view: View,
    val element: UIFeedbackElementConfig
) {

    @Throws(JSONException::class)
    fun toJson(): JSONObject {
        val adapter =
            JsonPojoProviderImpl.moshi.adapter(UIFeedbackElementConfig::class.java)
        // The adapter's output string is parsed into a JSONObject, which throws JSONException if
        // that string is not a JSON object.
        return JSONObject(adapter.toJson(element))
    }
}
