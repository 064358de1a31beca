/*
 * Camera features read from the Camera2 characteristics of a camera: lens facing (a back camera
 * whose shortest focal length is at least twice the usual wide-angle one counts as TELE), maximal
 * digital zoom, focal lengths and the sensor's physical size.
 */
package io.anyline2.camera

import android.hardware.camera2.CameraCharacteristics
import android.util.SizeF

open class CameraFeatures2(private val characteristics: CameraCharacteristics) : CameraFeatures() {

    val focalLengths: FloatArray?
        get() = characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS)?.takeIf { it.isNotEmpty() }

    val maxDigitalZoom: Float?
        get() = characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM)

    val sensorPhysicalSize: SizeF
        get() = characteristics.get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE) ?: SizeF(0f, 0f)

    val sensorOrientation: Int
        get() = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION) ?: 0

    val isFlashAvailable: Boolean
        get() = characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE) == true

    override val lensFacing: LensFacing
        get() = when (characteristics.get(CameraCharacteristics.LENS_FACING)) {
            CameraCharacteristics.LENS_FACING_FRONT -> LensFacing.FRONT
            CameraCharacteristics.LENS_FACING_EXTERNAL -> LensFacing.EXTERNAL
            CameraCharacteristics.LENS_FACING_BACK ->
                if ((focalLengths?.minOrNull() ?: 0f) >= 2 * WIDE_ANGLE_FOCAL_LENGTH_MM) LensFacing.TELE else LensFacing.BACK
            else -> LensFacing.UNDEFINED
        }

    private companion object {
        /** The focal length of a phone's usual main (wide-angle) camera. */
        const val WIDE_ANGLE_FOCAL_LENGTH_MM = 4.5f
    }
}
