/*
 * Stand-in for CameraX's lifecycle binding (androidx.camera:camera-lifecycle), which Maven Central
 * does not serve. The cameras are those the system's camera service lists (CameraManager), with
 * their lens facing. A camera bound to a lifecycle is open while the lifecycle is started: it
 * hands its picture to a bound Preview and, about ten times a second, a frame of it to a bound
 * ImageAnalysis's analyzer (the next one once the analyzer closed the last). The picture is the
 * image file that the system property "camerax.stand-in.picture" names; without one the camera
 * opens but has nothing to show.
 */
package androidx.camera.lifecycle

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import androidx.camera.core.Camera
import androidx.camera.core.CameraInfo
import androidx.camera.core.CameraProvider
import androidx.camera.core.CameraSelector
import androidx.camera.core.CameraXConfig
import androidx.camera.core.UseCase
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture

class ProcessCameraProvider private constructor(private val context: Context) : CameraProvider {

    private val cameras = LinkedHashMap<String, DeviceCamera>()

    override val availableCameraInfos: List<CameraInfo>
        get() = devices()

    private fun devices(): List<DeviceCamera> {
        val manager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        return synchronized(cameras) {
            manager.cameraIdList.map { id ->
                cameras.getOrPut(id) {
                    val facing = manager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING)
                    DeviceCamera(context, id, facing ?: CameraSelector.LENS_FACING_UNKNOWN)
                }
            }
        }
    }

    override fun hasCamera(cameraSelector: CameraSelector): Boolean = cameraSelector.filter(availableCameraInfos).isNotEmpty()

    /**
     * Binds [useCases] to the first camera [cameraSelector] picks, open while [lifecycleOwner] is
     * started. Must run on the main thread.
     */
    fun bindToLifecycle(lifecycleOwner: LifecycleOwner, cameraSelector: CameraSelector, vararg useCases: UseCase?): Camera {
        val camera = cameraSelector.filter(devices()).firstOrNull() as DeviceCamera?
            ?: throw IllegalArgumentException("Provided camera selector unable to resolve a camera for the given use case")
        val bound = useCases.filterNotNull()
        devices().filter { it !== camera }.forEach { it.unbind(bound) }
        camera.bind(lifecycleOwner, bound)
        return camera
    }

    fun isBound(useCase: UseCase): Boolean = devices().any { it.isBound(useCase) }

    fun unbind(vararg useCases: UseCase?) {
        devices().forEach { it.unbind(useCases.filterNotNull()) }
    }

    fun unbindAll() {
        devices().forEach { it.unbindAll() }
    }

    companion object {
        private var instance: ProcessCameraProvider? = null
        private var config: CameraXConfig? = null

        @JvmStatic
        fun configureInstance(cameraXConfig: CameraXConfig) {
            synchronized(this) {
                check(config == null) { "CameraX has already been configured." }
                config = cameraXConfig
            }
        }

        @JvmStatic
        fun getInstance(context: Context): ListenableFuture<ProcessCameraProvider> = synchronized(this) {
            val provider = instance?.takeIf { it.context === context.applicationContext }
                ?: ProcessCameraProvider(context.applicationContext).also { instance = it }
            Futures.immediateFuture(provider)
        }
    }
}
