/*
 * Stand-in for CameraX's view library (androidx.camera:camera-view, see PreviewView.kt): a camera
 * with a preview and an image analysis, bound as the subclass decides (LifecycleCameraController:
 * to a lifecycle).
 */
package androidx.camera.view

import android.content.Context
import android.util.Log
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.Executor

abstract class CameraController internal constructor(context: Context) {

    protected val provider: ProcessCameraProvider = ProcessCameraProvider.getInstance(context).get()
    private val preview = Preview.Builder().build()
    private val imageAnalysis = ImageAnalysis.Builder().build()

    var cameraSelector: CameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
        set(value) {
            if (field === value) return
            field = value
            startCameraAndTrackStates()
        }

    fun setImageAnalysisAnalyzer(executor: Executor, analyzer: ImageAnalysis.Analyzer) {
        imageAnalysis.setAnalyzer(executor, analyzer)
    }

    fun clearImageAnalysisAnalyzer() {
        imageAnalysis.clearAnalyzer()
    }

    internal fun attachPreview(surfaceProvider: Preview.SurfaceProvider?) {
        preview.setSurfaceProvider(surfaceProvider)
    }

    /** The lifecycle the camera is bound to, or null while the controller holds none. */
    protected abstract val lifecycleOwner: LifecycleOwner?

    /** (Re)binds the use cases to the selected camera. */
    protected fun startCameraAndTrackStates() {
        val owner = lifecycleOwner ?: return
        provider.unbind(preview, imageAnalysis)
        try {
            provider.bindToLifecycle(owner, cameraSelector, preview, imageAnalysis)
        } catch (e: IllegalArgumentException) {
            Log.e("CameraController", "The selected camera can't be found.", e)
        }
    }

    protected fun unbindUseCases() {
        provider.unbind(preview, imageAnalysis)
    }
}

/** A [CameraController] bound to a lifecycle: the camera runs while the lifecycle is started. */
class LifecycleCameraController(context: Context) : CameraController(context) {

    override var lifecycleOwner: LifecycleOwner? = null
        private set

    fun bindToLifecycle(lifecycleOwner: LifecycleOwner) {
        if (this.lifecycleOwner === lifecycleOwner) return
        this.lifecycleOwner = lifecycleOwner
        startCameraAndTrackStates()
    }

    fun unbind() {
        lifecycleOwner = null
        unbindUseCases()
    }
}
