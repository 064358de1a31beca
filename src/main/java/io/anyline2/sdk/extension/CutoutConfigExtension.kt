/*
 * Extension helpers that convert CutoutConfig to and from org.json objects through the shared
 * Moshi adapter and read its optional fields with fallback defaults. Getters on a nullable
 * receiver return defaults even when no config exists (white stroke, width 2, black outer color,
 * outerAlpha 0.0, no animation). The internal getters need a config but still fill each unset
 * field, for example CENTER alignment and Point(0, 0) offsets. Color getters remove every '#' from
 * the stored hex, and the Int variants add one back before Color.parseColor, so '#FF0000' and
 * 'FF0000' give the same color. ratio() divides the ratioFromSize width by its height, so 4 x 3
 * gives about 1.333, and it returns 0f when unset, whereas ratioFromSize() falls back to 1 x 1.
 * Percent strings lose every '%' before toInt, so '80%' becomes 80 and an absent value means 100.
 */
package io.anyline2.sdk.extension

import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.util.SizeF
import androidx.core.graphics.ColorUtils
import io.anyline.plugin.config.CutoutConfig
import io.anyline2.di.config.JsonPojoProviderImpl
import io.anyline2.util.DimensUtil
import org.json.JSONObject

/**
 * Creates a [CutoutConfig] with the properties given in the [JSONObject]
 */
internal fun getCutoutConfigFromJsonObject(jsonConfig: JSONObject): CutoutConfig? {
    // The JSONObject is printed to a string and reparsed by Moshi, so this function and
    // toJsonObject round-trip through the same adapter.
    return JsonPojoProviderImpl.moshi.adapter(CutoutConfig::class.java).fromJson(jsonConfig.toString())
}

/**
 * Serializes this config into a [JSONObject]
 */
internal fun CutoutConfig.toJsonObject(): JSONObject {
    val moshiAdapter = JsonPojoProviderImpl.moshi.adapter(CutoutConfig::class.java)
    // Moshi writes the config as a JSON string, which JSONObject then parses back into an object
    // tree.
    return JSONObject(moshiAdapter.toJson(this))
}

/**
 * Whether or not ratioFromSize was defined
 */
internal fun CutoutConfig.isRatioFromSizeDefined() = ratioFromSize != null

/**
 * width / height of ratioFromSize, default 0f
 */
internal fun CutoutConfig.ratio() = if (isRatioFromSizeDefined()) (ratioFromSize!!.width.toFloat() / ratioFromSize!!.height.toFloat()) else 0.0f

/**
 * @property strokeColor Cutout style: FFFFFF
 */
fun CutoutConfig?.strokeColor() = this?.strokeColor?.replace(Regex("#"), "") ?: "FFFFFF"

/**
 * @property strokeWidth default 2
 */
fun CutoutConfig?.strokeWidth() = this?.strokeWidth ?: 2

/**
 * @property outerColor default 000000
 */
fun CutoutConfig?.outerColor() = this?.outerColor?.replace(Regex("#"), "") ?: "000000"

/**
 * @property cornerRadius default 0
 */
fun CutoutConfig?.cornerRadius() = this?.cornerRadius ?: 0

/**
 * @property feedbackStrokeColor default FFFFFF
 */
fun CutoutConfig?.feedbackStrokeColor() = this?.feedbackStrokeColor?.replace(Regex("#"), "") ?: "FFFFFF"

/**
 * @property animation default [CutoutConfig.Animation.NONE]
 */
fun CutoutConfig?.animationStyle() = this?.animation ?: CutoutConfig.Animation.NONE

/**
 * Returns the corner radius converted by [DimensUtil.getPixFromDp] and divided by the screen density
 */
fun CutoutConfig?.getCornerRadiusInPix(context: Context) = (DimensUtil.getPixFromDp(context, cornerRadius()) / context.resources.displayMetrics.density).toInt()

/**
 * Returns the strokeWidth converted by [DimensUtil.getPixFromDp] and divided by the screen density
 */
fun CutoutConfig?.getCutoutStrokeWidthInPix(context: Context) = (DimensUtil.getPixFromDp(context, strokeWidth()) / context.resources.displayMetrics.density).toInt()

/**
 * Returns the strokeColor as a color int 
 */
fun CutoutConfig?.getStrokeColorInt() = Color.parseColor("#" + strokeColor())

/**
 * Returns the outerColor as a color int 
 */
fun CutoutConfig?.getOuterColorInt() = Color.parseColor("#" + outerColor())

/**
 * Returns the feedbackStrokeColor as a color int
 */
fun CutoutConfig?.getFeedbackStrokeColorInt() = Color.parseColor("#" + feedbackStrokeColor())

/**
 * Returns the outerColor as a string hex value with alpha, (8 digits) 
 */
fun CutoutConfig.outerColorWithAlpha(): String {
    // Color.parseColor gives an ARGB int, and masking with 0x00ffffff keeps only the RGB part, so
    // alpha digits written in outerColor are dropped; '000000' parses to 0xFF000000 and masks to
    // 0.
    val originalColor = Color.parseColor("#" + outerColor()) and 0x00ffffff
    // alphaFactor() is multiplied by 0xff: a value of 0.5 gives 127.5, which is
    // truncated to 127 (0x7F) and shifted into the top byte as 0x7F000000.
    val alpha =
        ((alphaFactor() * 0xff).toInt() shl 24)
    // OR-ing alpha and RGB and formatting with %08X yields eight upper-case hex digits with no
    // '#', keeping leading zeros, so 0x7F000000 becomes '7F000000'.
    return String.format("%08X", alpha or originalColor)
}

/**
 * Returns the outerColor as a color int with the alpha taken from [alphaFactor]
 */
fun CutoutConfig?.outerColorWithAlphaInt(): Int =
    ColorUtils.setAlphaComponent(Color.parseColor("#" + outerColor()), (alphaFactor() * 255).toInt())

/**
 * @property outerAlpha default 0.0
 */
fun CutoutConfig?.alphaFactor() = this?.outerAlpha ?: 0.0

// internal - values meant for internal cutout implementation
/**
 * @property alignment default [CutoutConfig.Alignment.CENTER]
 */
internal fun CutoutConfig.alignment() = alignment ?: CutoutConfig.Alignment.CENTER

/**
 * @property cropPadding default 0
 */
internal fun CutoutConfig.cropPadding() = cropPadding?.let { Point(it.x.toInt(), it.y.toInt()) } ?: Point(0, 0)

/**
 * @property cropOffset default 0
 */
internal fun CutoutConfig.cropOffset() = cropOffset?.let { Point(it.x.toInt(), it.y.toInt()) } ?: Point(0, 0)

/**
 * @property width default 0
 */
internal fun CutoutConfig.width() = width ?: 0

/**
 * @property maxWidthPercent default 100
 */
internal fun CutoutConfig.maxWidthPercent() = if (maxWidthPercent != null) maxWidthPercent!!.replace(Regex("%"), "").toInt() else 100

/**
 * @property ratioFromSize default 1 x 1
 */
internal fun CutoutConfig.ratioFromSize() = if(ratioFromSize != null) SizeF(ratioFromSize!!.width.toFloat(), ratioFromSize!!.height.toFloat()) else SizeF(1.0f, 1.0f)

/**
 * @property maxHeightPercent default 100
 */
internal fun CutoutConfig.maxHeightPercent() = if (maxHeightPercent != null) maxHeightPercent!!.replace(Regex("%"), "").toInt() else 100

/**
 * @property offset default 0
 */
internal fun CutoutConfig.offset() = offset?.let { Point(it.x.toInt(), it.y.toInt()) } ?: Point(0, 0)
