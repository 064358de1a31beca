/*
 * Stand-in for CameraX's Camera2 interop (androidx.camera:camera-camera2, see Camera2Config.kt):
 * the system camera behind a CameraX camera, its id and characteristics as the system's camera
 * service reports them.
 */
package androidx.camera.camera2.interop

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import androidx.camera.core.CameraInfo
import androidx.camera.lifecycle.DeviceCamera

class Camera2CameraInfo private constructor(private val camera: DeviceCamera) {

    val cameraId: String get() = camera.cameraId

    fun <T> getCameraCharacteristic(key: CameraCharacteristics.Key<T>): T? = characteristics(camera).get(key)

    companion object {
        @JvmStatic
        fun from(cameraInfo: CameraInfo): Camera2CameraInfo = Camera2CameraInfo(device(cameraInfo))

        @JvmStatic
        fun extractCameraCharacteristics(cameraInfo: CameraInfo): CameraCharacteristics = characteristics(device(cameraInfo))

        private fun device(cameraInfo: CameraInfo) = cameraInfo as? DeviceCamera
            ?: throw IllegalArgumentException("CameraInfo doesn't contain Camera2 implementation.")

        private fun characteristics(camera: DeviceCamera): CameraCharacteristics =
            (camera.context.getSystemService(Context.CAMERA_SERVICE) as CameraManager).getCameraCharacteristics(camera.cameraId)
    }
}
