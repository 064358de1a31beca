/*
 * Stand-in for CameraX (androidx.camera:camera-core, see CameraSelector.kt): a camera bound to a
 * lifecycle, what it reports about itself and how it is controlled.
 */
package androidx.camera.core

import androidx.lifecycle.LiveData
import com.google.common.util.concurrent.ListenableFuture

interface Camera {
    val cameraInfo: CameraInfo
    val cameraControl: CameraControl
}

interface CameraInfo {
    /** One of the CameraSelector.LENS_FACING_ values. */
    val lensFacing: Int
    val zoomState: LiveData<ZoomState>
    val cameraState: LiveData<CameraState>
}

interface ZoomState {
    val zoomRatio: Float
    val maxZoomRatio: Float
    val minZoomRatio: Float
    val linearZoom: Float
}

interface CameraControl {
    fun enableTorch(torch: Boolean): ListenableFuture<Void?>
    fun setZoomRatio(ratio: Float): ListenableFuture<Void?>
    fun startFocusAndMetering(action: FocusMeteringAction): ListenableFuture<FocusMeteringResult>
}

class FocusMeteringResult(val isFocusSuccessful: Boolean)

/** The state of a camera: its [type] and, where it failed, an [error]. */
class CameraState(val type: Type, val error: StateError? = null) {
    enum class Type { PENDING_OPEN, OPENING, OPEN, CLOSING, CLOSED }

    class StateError(val code: Int, val cause: Throwable? = null)

    companion object {
        const val ERROR_CAMERA_IN_USE = 2
        const val ERROR_CAMERA_DISABLED = 5
        const val ERROR_CAMERA_FATAL_ERROR = 6
    }
}

/** Lists the cameras of the device. */
interface CameraProvider {
    val availableCameraInfos: List<CameraInfo>
    fun hasCamera(cameraSelector: CameraSelector): Boolean
}
