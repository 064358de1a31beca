/*
 * Stand-in for CameraX (androidx.camera:camera-core, see CameraSelector.kt): the use cases a
 * camera is bound with. A bound use case knows its camera (see
 * androidx.camera.lifecycle.ProcessCameraProvider), which feeds it.
 */
package androidx.camera.core

import android.util.Size
import android.view.Surface
import androidx.camera.core.resolutionselector.ResolutionSelector

abstract class UseCase internal constructor(
    val resolutionSelector: ResolutionSelector?,
    targetRotation: Int,
) {
    /** One of the Surface.ROTATION_ values. */
    var targetRotation: Int = targetRotation

    /** The size of the frames of the camera this use case is bound to, while it is bound. */
    val attachedSurfaceResolution: Size?
        get() = boundCamera?.frameSize

    @Volatile
    internal var boundCamera: BoundCamera? = null

    /** What a use case needs of the camera it is bound to. */
    internal interface BoundCamera {
        val frameSize: Size?
        fun onUseCaseChanged()
    }
}

class Preview private constructor(
    resolutionSelector: ResolutionSelector?,
    targetRotation: Int,
) : UseCase(resolutionSelector, targetRotation) {

    /** Where the preview draws; null while none is set. */
    @Volatile
    var surfaceProvider: SurfaceProvider? = null
        private set

    fun setSurfaceProvider(surfaceProvider: SurfaceProvider?) {
        this.surfaceProvider = surfaceProvider
        boundCamera?.onUseCaseChanged()
    }

    /** Receives the pictures of the camera. */
    fun interface SurfaceProvider {
        fun onPicture(picture: android.graphics.Bitmap)
    }

    class Builder {
        private var resolutionSelector: ResolutionSelector? = null
        private var targetRotation = Surface.ROTATION_0

        fun setResolutionSelector(selector: ResolutionSelector): Builder = apply { resolutionSelector = selector }

        fun setTargetRotation(rotation: Int): Builder = apply { targetRotation = rotation }

        fun build() = Preview(resolutionSelector, targetRotation)
    }
}

class ImageCapture private constructor(targetRotation: Int) : UseCase(null, targetRotation) {

    class Builder {
        private var targetRotation = Surface.ROTATION_0

        fun setTargetRotation(rotation: Int): Builder = apply { targetRotation = rotation }

        fun build() = ImageCapture(targetRotation)
    }
}
