/*
 * Stand-in for CameraX's lifecycle binding (androidx.camera:camera-lifecycle, see
 * ProcessCameraProvider.kt): one camera of the device, its state, zoom, torch and the use cases
 * bound to it, fed from the picture file while its lifecycle is started.
 */
package androidx.camera.lifecycle

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Handler
import android.os.Looper
import android.util.Size
import androidx.camera.core.Camera
import androidx.camera.core.CameraControl
import androidx.camera.core.CameraInfo
import androidx.camera.core.CameraState
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.FocusMeteringResult
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageInfo
import androidx.camera.core.PixelFrame
import androidx.camera.core.Preview
import androidx.camera.core.UseCase
import androidx.camera.core.ZoomState
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 * Plays one device camera for its bound use cases. Binding adds a lifecycle observer: start opens
 * the camera, loads the picture file if not yet loaded, posts it to previews and schedules frames
 * for the first ImageAnalysis; stop closes the camera, and destroy unbinds all. Binding to a
 * second owner throws, and frameOut holds back frames until the last one is closed.
 */
internal class DeviceCamera(
    internal val context: Context,
    internal val cameraId: String,
    override val lensFacing: Int,
) : Camera, CameraInfo, CameraControl, UseCase.BoundCamera {

    private val main = Handler(Looper.getMainLooper())
    private val useCases = CopyOnWriteArrayList<UseCase>()
    private var owner: LifecycleOwner? = null
    private var frames: ScheduledExecutorService? = null
    private var pixels: IntArray? = null
    private var picture: Bitmap? = null

    @Volatile
    private var open = false

    @Volatile
    private var frameOut = false

    private var torch = false

    private val zoom = MutableLiveData<ZoomState>(Zoom(1f, maxZoom()))
    private val state = MutableLiveData(CameraState(CameraState.Type.CLOSED))

    override val cameraInfo: CameraInfo get() = this
    override val cameraControl: CameraControl get() = this
    override val zoomState: LiveData<ZoomState> get() = zoom
    override val cameraState: LiveData<CameraState> get() = state

    override val frameSize: Size?
        get() = picture?.let { Size(it.width, it.height) }

    private val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onStart(owner: LifecycleOwner) = openCamera()
        override fun onStop(owner: LifecycleOwner) = closeCamera()
        override fun onDestroy(owner: LifecycleOwner) = unbindAll()
    }

    internal fun bind(lifecycleOwner: LifecycleOwner, bound: List<UseCase>) {
        if (owner != null && owner !== lifecycleOwner) {
            throw IllegalStateException("Use cases are bound to another lifecycle owner.")
        }
        bound.forEach { useCase ->
            if (useCase !in useCases) {
                useCases += useCase
                useCase.boundCamera = this
            }
        }
        if (owner == null) {
            owner = lifecycleOwner
            // reports ON_START at once when the owner is already started
            lifecycleOwner.lifecycle.addObserver(lifecycleObserver)
        } else {
            onUseCaseChanged()
        }
    }

    internal fun isBound(useCase: UseCase) = useCase in useCases

    internal fun unbind(unbound: List<UseCase>) {
        unbound.filter { it in useCases }.forEach {
            useCases -= it
            it.boundCamera = null
        }
        if (useCases.isEmpty()) unbindAll()
    }

    internal fun unbindAll() {
        useCases.forEach { it.boundCamera = null }
        useCases.clear()
        owner?.lifecycle?.removeObserver(lifecycleObserver)
        owner = null
        closeCamera()
    }

    private fun openCamera() {
        if (open) return
        if (picture == null) {
            picture = System.getProperty(PICTURE_PROPERTY)?.let { BitmapFactory.decodeFile(it) }
            pixels = picture?.let { bmp -> IntArray(bmp.width * bmp.height).also { bmp.getPixels(it, 0, bmp.width, 0, 0, bmp.width, bmp.height) } }
        }
        open = true
        // CameraX passes through PENDING_OPEN and OPENING before OPEN, and CLOSING before CLOSED,
        // while this stub switches straight between CLOSED and OPEN.
        setState(CameraState(CameraState.Type.OPEN))
        frames = Executors.newSingleThreadScheduledExecutor { r -> Thread(r, "camera-$cameraId").apply { isDaemon = true } }
            .also { it.scheduleWithFixedDelay(::nextFrame, 0, FRAME_MILLIS, TimeUnit.MILLISECONDS) }
        onUseCaseChanged()
    }

    private fun closeCamera() {
        if (!open) return
        open = false
        frames?.shutdownNow()
        frames = null
        setState(CameraState(CameraState.Type.CLOSED))
    }

    /** Shows the picture in a newly bound or newly provided preview. */
    override fun onUseCaseChanged() {
        val bmp = picture ?: return
        if (!open) return
        useCases.filterIsInstance<Preview>().mapNotNull { it.surfaceProvider }
            .forEach { provider -> main.post { provider.onPicture(bmp) } }
    }

    private fun nextFrame() {
        val argb = pixels ?: return
        val bmp = picture ?: return
        val analysis = useCases.filterIsInstance<ImageAnalysis>().firstOrNull() ?: return
        val analyzer = analysis.analyzer ?: return
        val executor = analysis.executor ?: return
        if (!open || frameOut) return
        frameOut = true
        val info = object : ImageInfo {
            // Always 0 here, whatever the device rotation.
            override val rotationDegrees = 0
            override val timestamp = System.nanoTime()
        }
        val frame = PixelFrame(
            argb, bmp.width, bmp.height,
            analysis.outputImageFormat == ImageAnalysis.OUTPUT_IMAGE_FORMAT_RGBA_8888, info
        ) { frameOut = false }
        try {
            executor.execute { analyzer.analyze(frame) }
        } catch (e: RuntimeException) {
            // the analyzer's executor is shut down: the frame is dropped
            frame.close()
        }
    }

    private fun setState(newState: CameraState) {
        if (Looper.myLooper() == Looper.getMainLooper()) state.value = newState else state.postValue(newState)
    }

    private fun maxZoom(): Float {
        val manager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        return runCatching {
            manager.getCameraCharacteristics(cameraId).get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM)
        }.getOrNull() ?: 1f
    }

    override fun enableTorch(torch: Boolean): ListenableFuture<Void?> {
        // CameraX fails a request to an inactive camera with
        // CameraControl.OperationCanceledException, while this stub uses IllegalStateException.
        if (!open) return Futures.immediateFailedFuture(IllegalStateException("Camera is not active."))
        this.torch = torch
        return Futures.immediateFuture(null)
    }

    override fun setZoomRatio(ratio: Float): ListenableFuture<Void?> {
        // Unlike CameraX, which fails with OperationCanceledException while the camera is not
        // active, this stub accepts a zoom ratio while the camera is closed.
        val max = maxZoom()
        if (ratio < 1f || ratio > max) {
            return Futures.immediateFailedFuture(IllegalArgumentException("Requested zoomRatio $ratio is not within valid range [1, $max]"))
        }
        val newZoom = Zoom(ratio, max)
        if (Looper.myLooper() == Looper.getMainLooper()) zoom.value = newZoom else zoom.postValue(newZoom)
        return Futures.immediateFuture(null)
    }

    override fun startFocusAndMetering(action: FocusMeteringAction): ListenableFuture<FocusMeteringResult> {
        if (!open) return Futures.immediateFailedFuture(IllegalStateException("Camera is not active."))
        // the picture is always sharp
        return Futures.immediateFuture(FocusMeteringResult(true))
    }

    private class Zoom(override val zoomRatio: Float, override val maxZoomRatio: Float) : ZoomState {
        override val minZoomRatio = 1f
        override val linearZoom = if (maxZoomRatio > 1f) (zoomRatio - 1f) / (maxZoomRatio - 1f) else 0f
    }

    companion object {
        /** The system property naming the image file the camera sees. */
        const val PICTURE_PROPERTY = "camerax.stand-in.picture"
        private const val FRAME_MILLIS = 100L
    }
}
