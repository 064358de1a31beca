/*
 * Supplies a default for every optional ScanFeedbackConfig field and turns the colour and size
 * settings into values that Android drawing code can take. It also offers the same JSON string
 * round trip as the other config types. Colour getters remove every '#' from the stored hex, and
 * the Int variants prepend exactly one before Color.parseColor. That way "#FF0000" and "FF0000"
 * both become "#FF0000".
 */
package io.anyline2.sdk.extension

import android.content.Context
import android.graphics.Color
import io.anyline.plugin.config.ScanFeedbackConfig
import io.anyline.plugin.config.ScanFeedbackConfig.Animation
import io.anyline.plugin.config.ScanFeedbackConfig.Style
import io.anyline2.di.config.JsonPojoProviderImpl
import io.anyline2.util.DimensUtil
import java.io.IOException
import org.json.JSONException
import org.json.JSONObject

internal fun ScanFeedbackConfig.getScanFeedbackStyle(): Style =
    style ?: Style.RECT

internal fun ScanFeedbackConfig.getAnimationStyle(): Animation =
    animation ?: Animation.NONE

/**
 * The 8-digit default is read by parseColor as AARRGGBB; the 6-digit stroke default is read as
 * RRGGBB.
 */
internal fun ScanFeedbackConfig.fillColor(): String =
    fillColor?.replace("#".toRegex(), "") ?: "00000000"

/**
 * Color.parseColor throws IllegalArgumentException for a value that is not valid 6- or 8-digit
 * hex.
 */
internal fun ScanFeedbackConfig.fillColorInt(): Int =
    Color.parseColor("#" + fillColor())


internal fun ScanFeedbackConfig.vibrateOnResult(): Boolean =
    vibrateOnResult ?: false

/**
 * The DimensUtil pixel value for cornerRadius() is divided by the display density and truncated
 * toward zero by toInt.
 */
internal fun ScanFeedbackConfig.getCornerRadiusInPix(context: Context): Int =
    (DimensUtil.getPixFromDp(context, cornerRadius()) / context.resources.displayMetrics.density).toInt()

internal fun ScanFeedbackConfig.cornerRadius(): Int =
    cornerRadius ?: 1

internal fun ScanFeedbackConfig.strokeColor(): String =
    strokeColor?.replace("#".toRegex(), "") ?: "0099FF"

internal fun ScanFeedbackConfig.strokeColorInt(): Int =
    Color.parseColor("#" + strokeColor())

/**
 * This works the same way as the corner radius, using strokeWidth(), which defaults to 2.
 */
internal fun ScanFeedbackConfig.getStrokeWidthInPix(context: Context): Int =
    (DimensUtil.getPixFromDp(context, strokeWidth()) / context.resources.displayMetrics.density).toInt()

internal fun ScanFeedbackConfig.strokeWidth(): Int =
    strokeWidth ?: 2

/**
 * The defaults here and in redrawTimeout are plain integers; their units are fixed by whoever
 * reads them.
 */
internal fun ScanFeedbackConfig.animationDuration(): Int =
    animationDuration ?: 75

internal fun ScanFeedbackConfig.redrawTimeout(): Int =
    redrawTimeout ?: 1000

internal fun ScanFeedbackConfig.beepOnResult(): Boolean =
    beepOnResult ?: false

internal fun ScanFeedbackConfig.blinkAnimationOnResult(): Boolean =
    blinkAnimationOnResult ?: false

@Throws(JSONException::class)
internal fun ScanFeedbackConfig.toJsonObject(): JSONObject =
    JSONObject(
        JsonPojoProviderImpl.moshi
            .adapter(ScanFeedbackConfig::class.java)
            .toJson(this)
    )

/**
 * The JSONObject is passed back through its string form, so the adapter parses exactly what
 * toJsonObject produced.
 */
@Throws(IOException::class)
internal fun getScanFeedbackConfigFromJsonObject(jsonConfig: JSONObject): ScanFeedbackConfig? =
    JsonPojoProviderImpl.moshi
            .adapter(ScanFeedbackConfig::class.java)
            .fromJson(jsonConfig.toString())
