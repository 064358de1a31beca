/*
 * Turns nullable CameraConfig fields into concrete camera settings with fixed defaults, and
 * converts a CameraConfig to and from org.json through the shared Moshi instance. Resolution
 * strings such as "4K", "1080p" or "1080" are parsed into a number, and the matching 16:9 partner
 * dimension is derived from it. Camera names are mapped to LensFacing values. Preview size falls
 * back to 720x1280 and picture size to 0x0 when unset. Malformed resolution or camera strings
 * raise IllegalArgumentException instead of falling back to a default.
 */
package io.anyline2.sdk.extension

import com.squareup.moshi.JsonAdapter
import io.anyline.plugin.config.CameraConfig
import io.anyline2.camera.CameraFeatures
import io.anyline2.di.config.JsonPojoProviderImpl
import org.json.JSONObject
import java.util.EnumSet
import java.util.Locale

fun CameraConfig.preferredPreviewWidth(): Int =
    parseCaptureResolution()?.toInt() ?: 720

/**
 * The parsed value times 16/9 is rounded up. "1080p" gives 1080*16 = 17280, divided by 9 gives
 * 1920. "4K" gives 2160, which becomes 3840.
 */
fun CameraConfig.preferredPreviewHeight(): Int =
    parseCaptureResolution()
        ?.let { resolution -> Math.ceil((resolution * 16 / 9f).toDouble()).toInt() }
        ?: 1280

fun CameraConfig.preferredPictureWidth(): Int =
    parsePictureResolution() ?: 0

fun CameraConfig.preferredPictureHeight(): Int =
    parsePictureResolution()?.let { resolution ->
        Math.ceil((resolution * 16 / 9f).toDouble()).toInt()
    } ?: 0

/**
 * Fast process mode always disables flipping, whatever the config says. A null flag also counts as
 * disabled.
 */
fun CameraConfig.isFlipFramesLeftRightEnabled(isFastProcessModeEnabled: Boolean): Boolean =
    when (isFastProcessModeEnabled) {
        true -> false
        false -> enableFlipFramesLeftRight ?: false
    }

fun CameraConfig.isFlipFramesTopBottomEnabled(isFastProcessModeEnabled: Boolean): Boolean =
    when (isFastProcessModeEnabled) {
        true -> false
        false -> enableFlipFramesTopBottom ?: false
    }

/**
 * The name is matched case-insensitively, so "front" maps to FRONT. An unknown name rethrows with
 * the allowed values in the message, and a null name defaults to BACK.
 */
fun CameraConfig.defaultLensFacing(): CameraFeatures.LensFacing =
    defaultCamera?.run {
        try {
            CameraFeatures.LensFacing.valueOf(defaultCamera!!.uppercase(Locale.getDefault()))
        } catch (e: IllegalArgumentException) {
            throw IllegalArgumentException("defaultCamera can be one of BACK, FRONT, EXTERNAL or TELE but is $defaultCamera")
        }
    } ?: CameraFeatures.LensFacing.BACK

/**
 * A null or empty list yields {BACK}. Null entries are dropped, and duplicates collapse into the
 * set.
 */
fun CameraConfig.fallbackLensFacings(): EnumSet<CameraFeatures.LensFacing> =
    fallbackCameras?.filterNotNull()?.takeIf {
        it.isNotEmpty()
    }?.map {
        try {
            CameraFeatures.LensFacing.valueOf(it.uppercase(Locale.getDefault()))
        } catch (e: IllegalArgumentException) {
            throw IllegalArgumentException("fallbackCameras elements can be one of BACK, FRONT, EXTERNAL or TELE but is $it")
        }
    }?.let {
        EnumSet.copyOf(it)
    } ?: EnumSet.of(CameraFeatures.LensFacing.BACK)

/**
 * Defaults to 5000 ms when unset.
 */
fun CameraConfig.tapToFocusTimeoutMs(): Int = tapToFocusTimeoutMs ?: 5000

/**
 * Tap to focus defaults to on, while the zoom gesture below defaults to off.
 */
val CameraConfig.isTapToFocusEnabled: Boolean
    get() = enableTapToFocus ?: true

val CameraConfig.isZoomGestureEnabled: Boolean
    get() = zoomGesture ?: false

/**
 * These getters return 0.0 when the value is unset.
 */
fun CameraConfig.focalLength(): Double = focalLength ?: 0.0

fun CameraConfig.zoomRatio(): Double = zoomRatio ?: 0.0

fun CameraConfig.maxFocalLength(): Double = maxFocalLength ?: 0.0

fun CameraConfig.maxZoomRatio(): Double = maxZoomRatio ?: 0.0

/**
 * Returns true only when a capture resolution is set and either it is at least 2160 (for example
 * "4K"), or the default lens is TELE and the fallbacks also include TELE. A null config or no
 * capture resolution gives false.
 */
fun CameraConfig?.isCameraXRequired(): Boolean {
    if (this == null) return false
    parseCaptureResolution()?.let { resolution ->
        if (resolution >= 2160) {
            return true
        } else if (defaultLensFacing() == CameraFeatures.LensFacing.TELE) {
            return fallbackLensFacings().any { it == CameraFeatures.LensFacing.TELE }
        }
    }
    return false
}

// methods for json adapters

fun getCameraConfigFromJsonObject(jsonConfig: JSONObject): CameraConfig? {
    // Each call builds a new adapter from the shared Moshi instance. fromJson may return null.
    val moshi = JsonPojoProviderImpl.moshi
    val jsonAdapter: JsonAdapter<CameraConfig> = moshi.adapter(
        CameraConfig::class.java
    )
    return jsonAdapter.fromJson(jsonConfig.toString())
}

fun CameraConfig.toJsonObject(): JSONObject {
    val moshi = JsonPojoProviderImpl.moshi
    val jsonAdapter: JsonAdapter<CameraConfig> = moshi.adapter(
        CameraConfig::class.java
    )
    return JSONObject(jsonAdapter.toJson(this))
}

/**
 * "4K" is matched case-insensitively and becomes "2160". A trailing "p" is stripped, so "720p"
 * becomes 720, and any other value is parsed as it is. A non-numeric result throws
 * IllegalArgumentException naming the stripped value.
 */
private fun CameraConfig.parsePictureResolution(): Int? = pictureResolution?.let {
    val numericPictureResolution = when (it.lowercase(Locale.getDefault())) {
        "4k" -> "2160"
        else -> if (it.lowercase(Locale.getDefault()).endsWith("p")) {
            pictureResolution!!.substring(0, pictureResolution!!.length - 1)
        } else {
            pictureResolution
        }
    }
    try {
        numericPictureResolution!!.toInt()
    } catch (e: NumberFormatException) {
        throw IllegalArgumentException("pictureResolution is formatted badly should be " +
                "something like 4K, 1080 or 1080p, but is $numericPictureResolution")
    }
}

/**
 * Follows the same rules for captureResolution, which feeds the preview size and the CameraX
 * check.
 */
private fun CameraConfig.parseCaptureResolution(): Int? = captureResolution?.let {
    val numericCaptureResolution = when (it.lowercase(Locale.getDefault())) {
        "4k" -> "2160"
        else -> if (it.lowercase(Locale.getDefault()).endsWith("p")) {
            captureResolution!!.substring(0, captureResolution!!.length - 1)
        } else {
            captureResolution
        }
    }
    try {
        numericCaptureResolution!!.toInt()
    } catch (e: NumberFormatException) {
        throw IllegalArgumentException("captureResolution is formatted badly should be " +
                "something like 4K, 1080 or 1080p, but is $numericCaptureResolution")
    }
}
