/*
 * Converts a FlashConfig to and from an org.json JSONObject by going through a JSON string that
 * the shared Moshi adapter writes or reads. It also resolves the config's optional icon
 * names and offset into usable values. Each icon getter looks up a drawable by name in the app's
 * own package, and falls back to a bundled flash icon only when no name is set.
 */
package io.anyline2.sdk.extension

import android.content.Context
import at.bravalia.anyline.R
import io.anyline.plugin.config.FlashConfig
import io.anyline2.di.config.JsonPojoProviderImpl
import java.io.IOException
import org.json.JSONException
import org.json.JSONObject

@Throws(JSONException::class)
internal fun FlashConfig.toJsonObject(): JSONObject = JSONObject(JsonPojoProviderImpl.moshi
    .adapter(FlashConfig::class.java)
    .toJson(this)
)

/**
 * The JSONObject is turned back into text so the same adapter can parse it; the result keeps the
 * adapter's nullability.
 */
@Throws(IOException::class)
internal fun getFlashConfigFromJsonObject(jsonConfig: JSONObject): FlashConfig? = JsonPojoProviderImpl.moshi
    .adapter(FlashConfig::class.java)
    .fromJson(jsonConfig.toString())

// OFF ICON
internal fun FlashConfig.imageOffId(context: Context): Int {
    // A name is looked up with getIdentifier, which returns 0 rather than the fallback when no
    // drawable of that name exists.
    return if (imageOff != null) context.resources.getIdentifier(
        imageOff,
        "drawable",
        context.packageName
    ) else R.drawable.flash_icon_off
}

// ON ICON
internal fun FlashConfig.imageOnId(context: Context): Int {
    return if (imageOn != null) context.resources.getIdentifier(
        imageOn,
        "drawable",
        context.packageName
    ) else R.drawable.flash_icon
}

// AUTO ICON
internal fun FlashConfig.imageAutoId(context: Context): Int {
    return if (imageAuto != null) context.resources.getIdentifier(
        imageAuto,
        "drawable",
        context.packageName
    ) else R.drawable.flash_icon_auto
}

// OFFSET
internal fun FlashConfig.offsetXInDp(): Int = offset?.x ?: 0
/**
 * As with x, a missing offset gives 0 dp.
 */
internal fun FlashConfig.offsetYInDp(): Int = offset?.y ?: 0
