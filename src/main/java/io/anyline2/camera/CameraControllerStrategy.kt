/*
 * Chooses between a Camera1 and a CameraX camera controller and carries the image receiver config
 * that each one implies. Each variant builds its ImageReceiverConfig once, passing true as the
 * second argument only for CameraX. fromScanViewConfigHolder first derives a YUV format from fast
 * process mode and the native barcode flag. Then that format, the camera config or the attributes
 * flag can force CameraX.
 */
package io.anyline2.camera

import io.anyline.plugin.config.ScanViewAttributesConfig
import io.anyline2.sdk.ScanViewConfigHolder
import io.anyline2.sdk.extension.isCameraXRequired
import io.anyline2.sdk.extension.isFastProcessModeEnabled

/**
 * Strategy deciding which camera implementation (Camera1 or CameraX) is used and which
 * [ImageReceiverConfig] the image receiver gets.
 */
sealed class CameraControllerStrategy(
    private val receiverConfig: ImageReceiverConfig,
) {
    /**
     * Returns the config fixed at construction, so repeated calls give the same instance.
     */
    fun imageReceiverConfig(): ImageReceiverConfig = receiverConfig

    /**
     * Default strategy, using Camera1 with the default YUV format.
     */
    object Camera1 : CameraControllerStrategy(
        receiverConfig = ImageReceiverConfig(defaultYuvFormat, false)
    )

    /**
     * Strategy using CameraX with the given [optimalFormat].
     */
    data class CameraX(val optimalFormat: ImageReceiverConfigFormat) : CameraControllerStrategy(
        receiverConfig = ImageReceiverConfig(optimalFormat, true)
    )

    companion object {
        /**
         * Shared by Camera1 and the non-fast-mode branch, so both refer to one format object.
         */
        private val defaultYuvFormat = ImageReceiverConfigFormat.YUV(false)

        @JvmStatic
        fun defaultStrategy(): CameraControllerStrategy = Camera1

        /**
         * Picks the camera-controller strategy for the given configuration:
         *
         *  - [CameraX] when the chosen image format or the camera config requires CameraX, or
         *    when `ScanViewAttributesConfig.useCameraX` is set to true.
         *  - [Camera1] otherwise.
         */
        @JvmStatic
        fun fromScanViewConfigHolder(
            scanViewConfigHolder: ScanViewConfigHolder,
            scanViewAttributesConfig: ScanViewAttributesConfig?
        ): CameraControllerStrategy {
            val scanViewConfig = scanViewConfigHolder.scanViewConfig
            // In fast mode, native scanning on gives YUV(false), like the default, and off gives
            // YUV(true).
            val formatConfig = if (scanViewConfig.isFastProcessModeEnabled()) {
                val isNativeBarcodeScanningEnabled = scanViewConfigHolder
                    .getOptionsConfigOrDefault()
                    .isNativeBarcodeScanningEnabled
                ImageReceiverConfigFormat.YUV(
                    // In fast process mode the format depends on whether native barcode scanning is enabled.
                    !isNativeBarcodeScanningEnabled
                )
            } else {
                defaultYuvFormat
            }

            // Any one check is enough, and a null attributes config counts as not asking for
            // CameraX.
            return if (formatConfig.isCameraXRequired()
                || scanViewConfig.cameraConfig.isCameraXRequired()
                || scanViewAttributesConfig?.useCameraX == true) {
                CameraX(formatConfig)
            } else {
                // Camera1 drops formatConfig, so a fast-mode YUV(true) that did not force CameraX
                // ends up as the default YUV(false).
                Camera1
            }
        }
    }
}
