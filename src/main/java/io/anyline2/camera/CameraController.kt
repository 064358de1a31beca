/*
 * Base of the SDK's camera controllers (CameraControllerX): opens and releases a camera, shows its
 * preview in previewView, hands its frames to the image listener, and handles zoom, focus and
 * flash. It keeps the preferred config, the working config and the features of the opened camera,
 * and reports an opened camera or an error to its listeners.
 */
package io.anyline2.camera

import android.content.Context
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View

abstract class CameraController(preferredCameraConfig: CameraConfig) {

    /** The config asked for; the working config is derived from it when the camera is configured. */
    var preferredCameraConfig: CameraConfig = preferredCameraConfig

    /** The working config; null until the camera is configured. */
    var cameraConfig: CameraConfig? = null

    /** The features of the camera in use; null until the camera is configured. */
    var cameraFeatures: CameraFeatures? = null

    /** The view showing the camera's preview. */
    lateinit var previewView: View

    /** Receives the frames. */
    var imageListener: ImageReceiver.Listener? = null

    var cameraControllerListener: CameraControllerListener? = null

    var cameraOpenListener: CameraOpenListener? = null

    /** The zoom level set through the focal length. */
    var currentZoomLevel: Double = 1.0

    val frameWidth: Int
        get() = cameraConfig?.frameSize?.width ?: 0

    val frameHeight: Int
        get() = cameraConfig?.frameSize?.height ?: 0

    val scale: Float
        get() = cameraConfig?.scale ?: 1f

    /** A front camera's preview is shown mirrored, left to right. */
    val isPreviewHorizontallyMirrored: Boolean
        get() = getCameraLensFacing() == CameraFeatures.LensFacing.FRONT

    val isPreviewVerticallyMirrored: Boolean
        get() = false

    val isPreviewMirrored: Boolean
        get() = isPreviewHorizontallyMirrored || isPreviewVerticallyMirrored

    fun getFocalLength(): Double = getCurrentFocalLength()

    protected fun reportCameraOpened() {
        val view = if (this::previewView.isInitialized) previewView else null
        cameraOpenListener?.onCameraOpened(this, view?.width ?: 0, view?.height ?: 0)
        cameraControllerListener?.onCameraOpened()
    }

    protected fun reportCameraError(e: Exception) {
        cameraOpenListener?.onCameraError(e)
    }

    abstract fun onTouchEvent(event: MotionEvent): Boolean

    abstract fun callAutoFocus()

    abstract fun getCameraLensFacing(): CameraFeatures.LensFacing

    abstract fun getCameraOrientation(): CameraOrientation

    abstract fun getCurrentFocalLength(): Double

    abstract fun getZoomRatio(): Double

    abstract fun openCameraInBackground()

    abstract fun openCameraInBackgroundSuccessfully(): Boolean

    abstract fun releaseCamera()

    abstract fun releaseCameraAndPreview()

    abstract fun releaseCameraInBackground()

    abstract fun setFlashOn(isOn: Boolean)

    abstract fun setFocalLength(focalLength: Double)

    abstract fun setFocusRegionToCutouts(context: Context, cutoutRectList: MutableList<Rect>)

    abstract fun setMaxFocalLength(maxFocalLength: Double)

    abstract fun setMaxZoomRatio(maxZoomRatio: Double)

    abstract fun setZoomRatio(zoomLevelRatio: Double)

    abstract fun setupZoomHandler(view: View?)

    /** Told when the camera opened and when the size of its preview changed. */
    interface CameraControllerListener {
        fun onCameraOpened()

        fun onPreviewSizeChanged(width: Int, height: Int)
    }
}
