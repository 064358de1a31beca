/*
 * How the camera is to be set up, from a scan view's camera config (fromScanViewCameraConfig):
 * which lens and fallbacks, the preview size, focus, zoom, flipping, and which camera
 * implementation (CameraControllerStrategy). A controller derives its working config from that
 * preferred one (the constructor with a context), fills in the frame size once the camera runs,
 * and keeps the scale at which frames fill its preview view.
 */
package io.anyline2.camera

import android.content.Context
import io.anyline.plugin.config.ScanViewConfiguration
import io.anyline2.sdk.extension.fallbackLensFacings
import io.anyline2.sdk.extension.focalLength
import io.anyline2.sdk.extension.isFastProcessModeEnabled
import io.anyline2.sdk.extension.isFlipFramesLeftRightEnabled
import io.anyline2.sdk.extension.isFlipFramesTopBottomEnabled
import io.anyline2.sdk.extension.isTapToFocusEnabled
import io.anyline2.sdk.extension.isZoomGestureEnabled
import io.anyline2.sdk.extension.maxFocalLength
import io.anyline2.sdk.extension.maxZoomRatio
import io.anyline2.sdk.extension.preferredPreviewHeight
import io.anyline2.sdk.extension.preferredPreviewWidth
import io.anyline2.sdk.extension.tapToFocusTimeoutMs
import io.anyline2.sdk.extension.defaultLensFacing
import io.anyline2.sdk.extension.zoomRatio
import java.util.EnumSet
import kotlin.math.max

class CameraConfig() {
    var lensFacing: CameraFeatures.LensFacing = CameraFeatures.LensFacing.BACK
    var fallbackLensFacings: EnumSet<CameraFeatures.LensFacing> = EnumSet.of(CameraFeatures.LensFacing.BACK)

    /** Keep the preview to the 4:3 and 16:9 ratios. */
    @Deprecated("The preview ratio follows the screen")
    var restrictPreviewRatios: Boolean = false

    var preferredPreviewWidth: Int = 720
    var preferredPreviewHeight: Int = 1280
    var isZoomGestureEnabled: Boolean = false
    var isTapToFocusEnabled: Boolean = true
    var isFocusOnTouchEnabled: Boolean = true
    var isFocusRegionEnabled: Boolean = true
    var isAutoExposureRegionEnabled: Boolean = false
    var isFocusModeAuto: Boolean = true
    var tapToFocusTimeoutMs: Long = 5000
    var focalLength: Double = 0.0
    var zoomRatio: Double = 0.0
    var maxZoomRatio: Double = 0.0
    var maxFocalLength: Double = 0.0
    var isFlipFramesLeftRightEnabled: Boolean = false
    var isFlipFramesTopBottomEnabled: Boolean = false
    var cameraControllerStrategy: CameraControllerStrategy = CameraControllerStrategy.defaultStrategy()

    /** The preview size the camera is asked for, turned to the device's orientation. */
    var previewSize: CameraSize = CameraSize(preferredPreviewWidth, preferredPreviewHeight)
        private set

    /** The size of the frames the camera delivers; null until the camera runs. */
    var frameSize: CameraSize? = null
        private set

    /** How much the frames are scaled to fill the preview view (the larger of both ratios). */
    var scale: Float = 1f
        private set

    /** The working config of a controller: [preferred] for a camera with [features] in a view. */
    constructor(
        context: Context,
        preferred: CameraConfig,
        features: CameraFeatures?,
        viewWidth: Int,
        viewHeight: Int,
    ) : this() {
        copyFrom(preferred)
        features?.let { lensFacing = it.lensFacing }
        previewSize = CameraSize(CameraSize(preferredPreviewWidth, preferredPreviewHeight).toSizeUsingDeviceOrientation(context))
        updateScale(context, viewWidth, viewHeight)
    }

    private fun copyFrom(other: CameraConfig) {
        lensFacing = other.lensFacing
        fallbackLensFacings = EnumSet.copyOf(other.fallbackLensFacings)
        @Suppress("DEPRECATION")
        restrictPreviewRatios = other.restrictPreviewRatios
        preferredPreviewWidth = other.preferredPreviewWidth
        preferredPreviewHeight = other.preferredPreviewHeight
        isZoomGestureEnabled = other.isZoomGestureEnabled
        isTapToFocusEnabled = other.isTapToFocusEnabled
        isFocusOnTouchEnabled = other.isFocusOnTouchEnabled
        isFocusRegionEnabled = other.isFocusRegionEnabled
        isAutoExposureRegionEnabled = other.isAutoExposureRegionEnabled
        isFocusModeAuto = other.isFocusModeAuto
        tapToFocusTimeoutMs = other.tapToFocusTimeoutMs
        focalLength = other.focalLength
        zoomRatio = other.zoomRatio
        maxZoomRatio = other.maxZoomRatio
        maxFocalLength = other.maxFocalLength
        isFlipFramesLeftRightEnabled = other.isFlipFramesLeftRightEnabled
        isFlipFramesTopBottomEnabled = other.isFlipFramesTopBottomEnabled
        cameraControllerStrategy = other.cameraControllerStrategy
    }

    fun setFrameSize(size: CameraSize) {
        frameSize = size
    }

    /** Recomputes the scale at which the frames fill a view of the given size. */
    fun updateScale(context: Context, viewWidth: Int, viewHeight: Int) {
        val frame = frameSize ?: CameraSize(previewSize.toSizeUsingDeviceOrientation(context))
        scale = if (frame.width <= 0 || frame.height <= 0 || viewWidth <= 0 || viewHeight <= 0) 1f
        else max(viewWidth.toFloat() / frame.width, viewHeight.toFloat() / frame.height)
    }

    /** True when [other] asks for a camera set up differently, so the camera must be reopened. */
    fun compareForCameraReOpen(other: CameraConfig): Boolean =
        lensFacing != other.lensFacing ||
            fallbackLensFacings != other.fallbackLensFacings ||
            preferredPreviewWidth != other.preferredPreviewWidth ||
            preferredPreviewHeight != other.preferredPreviewHeight ||
            isFlipFramesLeftRightEnabled != other.isFlipFramesLeftRightEnabled ||
            isFlipFramesTopBottomEnabled != other.isFlipFramesTopBottomEnabled ||
            cameraControllerStrategy != other.cameraControllerStrategy

    companion object {
        @JvmStatic
        fun fromScanViewCameraConfig(
            scanViewConfig: ScanViewConfiguration,
            cameraConfig: io.anyline.plugin.config.CameraConfig,
        ): CameraConfig {
            val fastProcessMode = scanViewConfig.isFastProcessModeEnabled()
            return CameraConfig().apply {
                lensFacing = cameraConfig.defaultLensFacing()
                fallbackLensFacings = cameraConfig.fallbackLensFacings()
                preferredPreviewWidth = cameraConfig.preferredPreviewWidth()
                preferredPreviewHeight = cameraConfig.preferredPreviewHeight()
                isZoomGestureEnabled = cameraConfig.isZoomGestureEnabled
                isTapToFocusEnabled = cameraConfig.isTapToFocusEnabled
                tapToFocusTimeoutMs = cameraConfig.tapToFocusTimeoutMs().toLong()
                focalLength = cameraConfig.focalLength()
                zoomRatio = cameraConfig.zoomRatio()
                maxZoomRatio = cameraConfig.maxZoomRatio()
                maxFocalLength = cameraConfig.maxFocalLength()
                isFlipFramesLeftRightEnabled = cameraConfig.isFlipFramesLeftRightEnabled(fastProcessMode)
                isFlipFramesTopBottomEnabled = cameraConfig.isFlipFramesTopBottomEnabled(fastProcessMode)
            }
        }
    }
}
