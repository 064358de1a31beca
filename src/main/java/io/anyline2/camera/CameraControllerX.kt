/*
 * Connects an Android CameraX camera to the Anyline image pipeline, and handles preview, frame
 * analysis, zoom, focus and display rotation for a base camera controller. Opening the camera
 * fetches a camera provider and registers a display listener, then posts configureCamera onto the
 * preview view's thread. configureCamera picks a camera, builds the camera config and the Preview
 * and ImageAnalysis use cases, and binds them to the lifecycle owner. Frames reach
 * imageAnalyzerReceiver on the analyzer executor, are wrapped as YUV or ARGB Anyline images, and
 * are passed to the image listener. Zoom and focus requests need the bound camera and return early
 * without it, and releaseCamera undoes the binding, executor and listener set up along this path.
 */
package io.anyline2.camera

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.Rect
import android.hardware.camera2.CameraCharacteristics
import android.hardware.display.DisplayManager
import android.util.Size
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.Surface
import android.view.View
import androidx.camera.camera2.interop.Camera2CameraInfo
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.CameraState
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.MeteringPoint
import androidx.camera.core.Preview
import androidx.camera.core.resolutionselector.AspectRatioStrategy
import androidx.camera.core.resolutionselector.ResolutionSelector
import androidx.camera.core.resolutionselector.ResolutionStrategy
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.concurrent.futures.await
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import io.anyline2.di.camera.CameraXProvider
import io.anyline2.model.AbstractAnylineImage
import io.anyline2.model.AnylineArgbImage
import io.anyline2.model.AnylineYuvImage
import io.anyline2.util.DimensUtil
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * CameraX [CameraController] implementation.
 */
class CameraControllerX(
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner,
    preferredCameraConfig: CameraConfig,
) : CameraController(preferredCameraConfig) {

    // --- CameraX ---
    private var preview: Preview? = null
    /**
     * Built and replaced each time configureCamera runs, and set back to null by releaseCamera.
     * The display listener and getCameraOrientation read its target rotation.
     */
    private var imageAnalyzer: ImageAnalysis? = null
    /**
     * Assigned only at the end of configureCamera. Until then, zoom, torch and focus calls do
     * nothing, and setFocusRegionToCutouts returns early.
     */
    internal var camera: Camera? = null
    /**
     * Filled by initializeCamera. configureCamera throws IllegalStateException if it is still
     * null.
     */
    private var cameraProvider: ProcessCameraProvider? = null
    /**
     * Created in configureCamera and shut down with shutdownNow in releaseCamera, so a later
     * configureCamera needs a new executor.
     */
    private var analyzerExecutor: ExecutorService? = null

    // --- PreviewView ---
    /** The CameraX PreviewView, holding the preview image. */
    private val cameraXPreviewView: PreviewView

    // --- Interaction ---
    /** A region (or a list of regions), within which the camera should focus its fixed focus point. */
    private val focusRegions = ArrayList<Rect>()
    /**
     * Built only when both focus-on-touch and tap-to-focus are enabled in the config. Otherwise it
     * stays null and onTouchEvent falls back to the scale result.
     */
    private var tapGestureDetector: GestureDetector? = null
    /**
     * Non-null only when setupZoomHandler gets a view, which configureCamera does only when zoom
     * gestures are enabled.
     */
    private var scaleGestureDetector: ScaleGestureDetector? = null
    /**
     * Upper bound used by applyZoomRatio. While it is null, zoom ratios are passed on unclamped.
     */
    private var maxZoomRatio: Float? = null

    // --- Display ---
    private val displayManager: DisplayManager by lazy {
        // Resolved lazily, so releaseCamera can unregister the listener even if initializeCamera
        // never ran.
        context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
    }
    /**
     * Stays -1 until initializeCamera stores the first display's id, so rotation events arriving
     * before then are ignored.
     */
    private var displayId: Int = -1
    /**
     * Read once at construction, so every later YUV width/height swap and forced rotation uses the
     * orientation from that moment.
     */
    private val isPortrait: Boolean = DimensUtil.isOrientationPortrait(context)
    /**
     * Starts at the back lens facing and is overwritten by the selected camera's lens facing in
     * configureCamera. Several rotation and preview-mode choices branch on the external lens facing.
     */
    private var lensFacingId: Int = CameraSelector.LENS_FACING_BACK

    // --- Focal length ---
    private var focalScale = 0f

    /** We need a display listener for things like rotation changes, since last attach, or last pause.  */
    private val displayListener = object : DisplayManager.DisplayListener {
        override fun onDisplayAdded(displayId: Int) {}
        override fun onDisplayRemoved(displayId: Int) {}
        // Updates only the analyzer's target rotation, leaving the Preview's rotation unchanged.
        // It ignores other displays, and it ignores events when the view is detached and has no
        // display.
        override fun onDisplayChanged(displayId: Int) {
            val view = cameraXPreviewView
            val display = view.display ?: return

            if (displayId == this@CameraControllerX.displayId && lensFacingId != CameraSelector.LENS_FACING_EXTERNAL) {
                imageAnalyzer?.targetRotation = display.rotation
            }
        }
    }

    /**
     * Receives CameraX frames, converts them to [AbstractAnylineImage], and hands off to the Anyline image pipeline.
     */
    private val imageAnalyzerReceiver = object : ImageReceiver(), ImageAnalysis.Analyzer {
        // Reused across frames to avoid an allocation per frame. It is sized from the first RGB
        // frame, so every later frame is assumed to have the same dimensions.
        private var bitmapBuffer: Bitmap? = null

        // Runs on the analyzer executor. A frame is converted only while a listener is set and
        // active. All other frames are dropped, and the proxy is still closed.
        override fun analyze(imageProxy: ImageProxy) {
            // Get the image from the image listener
            imageListener?.let { listener ->
                if (listener.isActive) {
                    // A proxy without a backing image is skipped, and only closed.
                    imageProxy.image?.let { image ->
                        val outputImageConfig = listener.outputImageConfig

                        val anylineImage: AbstractAnylineImage =
                            if (outputImageConfig.format is ImageReceiverConfigFormat.YUV) {
                                val rotation = imageProxy.imageInfo.rotationDegrees
                                // In portrait, the image's width and height are swapped. For
                                // example, a 1280x720 buffer is described as 720 wide and 1280
                                // high.
                                val srcWidth = if (!isPortrait) image.width else image.height
                                val srcHeight = if (!isPortrait) image.height else image.width
                                val grayOnly =
                                    outputImageConfig.format.isGrayOnly
                                AnylineYuvImage(
                                    image,
                                    rotation,
                                    0,
                                    0,
                                    srcWidth,
                                    srcHeight,
                                    grayOnly
                                )
                            } else {
                                // With RGBA output, plane 0 holds the packed pixels, and they are
                                // copied straight into the ARGB_8888 bitmap.
                                val bmp = bitmapBuffer ?: Bitmap.createBitmap(
                                    image.width,
                                    image.height,
                                    Bitmap.Config.ARGB_8888
                                ).also { bitmapBuffer = it }
                                // use closes the underlying Image after the copy. The bitmap keeps
                                // the pixels, so the AnylineArgbImage does not depend on the frame
                                // staying open.
                                image.use { img ->
                                    bmp.copyPixelsFromBuffer(img.planes[0].buffer)
                                }
                                AnylineArgbImage(bmp, imageProxy.imageInfo.rotationDegrees)
                            }

                        // Flip flags come from the current config, so a config change applies from
                        // the next frame on.
                        anylineImage.isLeftRightFlipped =
                            cameraConfig?.isFlipFramesLeftRightEnabled == true
                        anylineImage.isTopBottomFlipped =
                            cameraConfig?.isFlipFramesTopBottomEnabled == true
                        // The image must be stored before the listener is notified, since the
                        // listener receives this receiver and reads the frame from it.
                        setImage(anylineImage)

                        listener.onImageAvailable(this)
                    }
                }
            }
            // Always closed, even when the frame was skipped. With STRATEGY_KEEP_ONLY_LATEST,
            // CameraX does not deliver the next frame until this one is closed.
            imageProxy.close()
        }
    }

    init {
        // The preview view is created during construction and exposed through the base class's
        // previewView, so the caller can add it to a layout before the camera opens.
        cameraXPreviewView = PreviewView(context)
        previewView = cameraXPreviewView
    }

    // --- CameraX lifecycle ---
    /** Gets the camera ready for use. Suspending, pauses until finished. */
    private suspend fun initializeCamera(): Boolean {
        // Registered here and unregistered in releaseCamera, so each open must be paired with a
        // release to avoid duplicate listeners.
        displayManager.registerDisplayListener(displayListener, null)
        val displays = displayManager.displays
        // Only the first display is tracked, and rotation changes on any other display are
        // ignored.
        displayId = displays.first().displayId

        val future = CameraXProvider.getInstance(context)
        cameraProvider = future.await()

        // Configuration is posted to the view, so it runs after this method returns. Exceptions
        // thrown inside configureCamera are reported here, not by the callers' try blocks.
        previewView.post {
            try {
                configureCamera(this)
            } catch (e: Exception) {
                reportCameraError(e)
            }
        }

        return true
    }

    /**
     * An OPEN state reports the camera as opened, and an error is reported separately. A state can
     * trigger both reports when it is OPEN and carries an error.
     */
    private val cameraStateCallback: (CameraState) -> Unit = {
        if (it.type == CameraState.Type.OPEN) {
            reportCameraOpened()
        }
        it.error?.let { cameraError ->
            reportCameraError(Exception(cameraError.cause))
        }
    }

    // region AnylineCameraController Overrides
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // both detectors get the event; the tap detector's result wins when present
        val scaleHandled = scaleGestureDetector?.onTouchEvent(event) ?: false
        // When there is no tap detector, the result is whether the scale detector handled the
        // event, and false when neither detector exists.
        return tapGestureDetector?.onTouchEvent(event) ?: scaleHandled
    }

    /**
     * Focus targets the centers of the current focus regions, and uses the view's center when
     * there are none. For example, a 1080x1920 view with no regions focuses at (540, 960).
     */
    override fun callAutoFocus() {
        val meteringPointFactory = cameraXPreviewView.getMeteringPointFactory()
        val focusPoints = focusRegions.map {
            PointF(it.exactCenterX(), it.exactCenterY())
        }.toMutableList()
            .also {
                if (it.isEmpty()) {
                    it.add(
                        PointF(
                            cameraXPreviewView.width / 2f,
                            cameraXPreviewView.height / 2f
                        )
                    )
                }
            }.map {
                // The metering point factory converts view coordinates into the normalized
                // coordinates that CameraX metering uses.
                meteringPointFactory.createPoint(it.x, it.y)
            }

        startFocusAndMetering(focusPoints, true)
    }

    /**
     * UNDEFINED until configureCamera has stored the selected camera's features.
     */
    override fun getCameraLensFacing(): CameraFeatures.LensFacing =
        cameraFeatures?.lensFacing ?: CameraFeatures.LensFacing.UNDEFINED

    /**
     * NONE before configuration or after release, since both leave the analyzer null.
     */
    override fun getCameraOrientation(): CameraOrientation {
        val analyzer = imageAnalyzer ?: return CameraOrientation.NONE
        return CameraOrientation.fromSurfaceRotation(analyzer.targetRotation)
    }

    /**
     * The value is the first lens focal length reported by Camera2. It is 0 when there is no
     * camera, and 0 when the characteristic is missing or empty.
     */
    override fun getCurrentFocalLength(): Double {
        val camera = camera
        val properties: FloatArray? = if (camera == null) {
            floatArrayOf(0f)
        } else {
            val camera2CameraInfo = Camera2CameraInfo.from(camera.cameraInfo)
            camera2CameraInfo.getCameraCharacteristic(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS)
        }

        return (properties?.firstOrNull() ?: 0f).toDouble()
    }

    /**
     * 1.0 until a camera is bound and its zoom state has a value.
     */
    override fun getZoomRatio(): Double =
        camera?.cameraInfo?.zoomState?.value?.zoomRatio?.toDouble() ?: 1.0

    /**
     * Returns at once, and the provider is fetched in the lifecycle scope. A failure is reported
     * through reportCameraError and not thrown.
     */
    override fun openCameraInBackground() {
        lifecycleOwner.lifecycleScope.launch {
            try {
                initializeCamera()
            } catch (e: Exception) {
                reportCameraError(e)
            }
        }
    }

    /**
     * Blocks the calling thread with runBlocking until the provider is available. True means only
     * that initialization returned, because camera selection and binding still run later on the
     * view's thread.
     */
    override fun openCameraInBackgroundSuccessfully(): Boolean {
        var isSuccess = false
        runBlocking {
            try {
                initializeCamera()
                isSuccess = true
            } catch (e: Exception) {
                reportCameraError(e)
            }
        }

        return isSuccess
    }

    /**
     * Use cases are unbound first, so the analyzer stops getting frames before it is cleared and
     * its executor is shut down.
     */
    override fun releaseCamera() {
        cameraProvider?.unbindAll()
        imageAnalyzer?.clearAnalyzer()
        imageAnalyzer = null
        analyzerExecutor?.shutdownNow()
        analyzerExecutor = null
        displayManager.unregisterDisplayListener(displayListener)
    }

    override fun releaseCameraAndPreview() {
        // In CameraX the preview is canceled internally after calling unBindAll()
        releaseCamera()
    }

    override fun releaseCameraInBackground() {
        releaseCamera()
    }

    override fun setFlashOn(isOn: Boolean) {
        camera?.cameraControl?.enableTorch(isOn)
    }

    override fun setFocalLength(focalLength: Double) {
        // The zoom level is the focal scale divided by the requested focal length. For example, a
        // focalScale of 32 with a focal length of 16 gives a zoom level of 2.0.
        val zoom = focalScale / focalLength
        currentZoomLevel = zoom
    }

    /**
     * Returns early without a config or bound camera, and when both focus regions and
     * auto-exposure regions are disabled. Otherwise the region list is replaced and autofocus runs
     * right away.
     */
    override fun setFocusRegionToCutouts(context: Context, cutoutRectList: MutableList<Rect>) {
        val config: CameraConfig? = cameraConfig
        if (config == null
            || camera == null
            || (!config.isFocusRegionEnabled && !config.isAutoExposureRegionEnabled)
        ) return

        // The lock covers the replacement of the list, because the list is also read in
        // callAutoFocus.
        synchronized(focusRegions) {
            focusRegions.clear()
            focusRegions.addAll(cutoutRectList)
        }
        callAutoFocus()
    }

    override fun setMaxFocalLength(maxFocalLength: Double) {
        // intentionally left empty
    }

    override fun setMaxZoomRatio(maxZoomRatio: Double) {
        // Stored as a Float, since it is compared directly with CameraX zoom ratios in
        // applyZoomRatio.
        this.maxZoomRatio = maxZoomRatio.toFloat()
    }

    override fun setZoomRatio(zoomLevelRatio: Double) {
        applyZoomRatio(zoomLevelRatio.toFloat())
    }

    override fun setupZoomHandler(view: View?) {
        // Passing null removes pinch zoom by clearing the detector.
        scaleGestureDetector = view?.let { ScaleGestureDetector(context, ZoomScaleListener()) }
    }

    // endregion
    // region Helper classes
    private inner class TapFocusListener : GestureDetector.SimpleOnGestureListener() {
        /**
         * Focus starts on touch-down rather than on a completed tap. The method returns true in
         * every case, so the detector keeps receiving the rest of the gesture.
         */
        override fun onDown(e: MotionEvent): Boolean {
            val config: CameraConfig = cameraConfig ?: return true
            if (!config.isTapToFocusEnabled) {
                return true
            }
            val meteringPointFactory = cameraXPreviewView.getMeteringPointFactory()
            val focusPoints = listOf(meteringPointFactory.createPoint(e.x, e.y))

            // A tap uses a single point and is not treated as a region, so the focus auto-cancels
            // after the tap timeout.
            startFocusAndMetering(focusPoints, false)
            return true
        }
    }

    private inner class ZoomScaleListener : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        /**
         * The new ratio is the current zoom multiplied by the pinch scale factor. For example, 2.0
         * times 1.1 gives 2.2, which is then capped by applyZoomRatio.
         */
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            lifecycleOwner.lifecycleScope.launch {
                val camera = camera ?: return@launch
                val currentRatio = camera.cameraInfo.zoomState.value?.zoomRatio ?: 1f
                val newRatio = currentRatio * detector.scaleFactor
                applyZoomRatio(newRatio)
            }

            return true
        }
    }
    // endregion

    companion object Companion {
        /**
         * Must run after the preview view is attached, because it reads the view's display
         * rotation and size. initializeCamera posts it to the view for that reason.
         */
        private fun configureCamera(controller: CameraControllerX) {
            // Need to get parent (layout in this case) to redo the layout when a new Preview View is added,
            // otherwise Preview View won't show up in hierarchy.
            controller.previewView.parent.requestLayout()

            controller.analyzerExecutor = CameraXProvider.provideAnalyzerExecutorService()

            // Aspect Ratio
            // Select aspect ratio by comparing it to the target ratios of RATIO_4:3 and
            // RATIO_16:9. Whichever the number is closest to, use that. We can rely on the
            // analyzer to scale the actual ROI of the resulting frame.
            val displayMetrics = Resources.getSystem().displayMetrics
            // The ratio compares the long screen side with the short one, so it does not depend on
            // orientation. For example, 2400x1080 gives 2.22, which is nearer 16:9 (1.78) than 4:3
            // (1.33), so the 16:9 strategy is chosen.
            val screenAspectRatio =
                max(displayMetrics.widthPixels, displayMetrics.heightPixels).toDouble()
                    .let {
                        it / min(
                            displayMetrics.widthPixels,
                            displayMetrics.heightPixels
                        )
                    }
            val aspectRatioStrategy =
                if (abs(screenAspectRatio - 4.0 / 3.0)
                    <= abs(screenAspectRatio - 16.0 / 9.0)
                ) {
                    AspectRatioStrategy.RATIO_4_3_FALLBACK_AUTO_STRATEGY
                } else {
                    AspectRatioStrategy.RATIO_16_9_FALLBACK_AUTO_STRATEGY
                }

            // Confirm the AnylineCameraController has actually been initialized
            val cameraProvider = controller.cameraProvider
                ?: throw IllegalStateException("Camera initialization failed.")

            // Sets a flag on the preferred config before searching for a camera. The lens facing
            // is tried first, then the fallback facings, and the method throws when nothing
            // matches.
            val defaultCamera = with(controller.preferredCameraConfig) {
                // use deprecated configuration here as this is the current implementation
                @Suppress("DEPRECATION")
                restrictPreviewRatios = true

                CameraFeaturesX.findDesiredCamera(
                    controller.context,
                    cameraProvider,
                    lensFacing,
                    fallbackLensFacings,
                )
            } ?: throw Exception("No camera found meeting the requirements of defaultCamera or fallbackCameras")

            controller.cameraFeatures = defaultCamera.cameraFeatures
            controller.lensFacingId = defaultCamera.lensFacing

            // The config is built from the preview view's current pixel size, so a view that has
            // not been laid out yet supplies its current, possibly zero, size.
            val config = CameraConfig(
                controller.context,
                controller.preferredCameraConfig,
                controller.cameraFeatures,
                controller.previewView.width,
                controller.previewView.height
            )
            controller.cameraConfig = config
            controller.setupZoomHandler(
                config.run {
                    if (!isZoomGestureEnabled) null else controller.cameraXPreviewView
                }
            )

            controller.tapGestureDetector =
                if (config.isFocusOnTouchEnabled && config.isTapToFocusEnabled)
                    GestureDetector(controller.context, controller.TapFocusListener())
                else
                    null

            // Deal with display rotation
            // For external lens facing, force the rotation from the orientation and don't
            // listen to changes in display rotation.
            val rotation: Int =
                if (controller.lensFacingId != CameraSelector.LENS_FACING_EXTERNAL) {
                    // For lens facings other than external, the preview follows the current display
                    // rotation, and a detached view has no display here.
                    controller.previewView.display.rotation
                } else {
                    if (controller.isPortrait) {
                        Surface.ROTATION_270
                    } else {
                        Surface.ROTATION_0
                    }
                }

            val resolutionSelector: ResolutionSelector.Builder = ResolutionSelector.Builder()
                .setAspectRatioStrategy(aspectRatioStrategy)
                .setResolutionStrategy(
                    ResolutionStrategy(
                        Size(
                            config.previewSize.width,
                            config.previewSize.height
                        ), ResolutionStrategy.FALLBACK_RULE_CLOSEST_HIGHER_THEN_LOWER
                    )
                )

            // Preview and ImageAnalysis get separate selectors built from the same builder, so
            // both aim at the same aspect ratio and preview size.
            controller.preview = Preview.Builder()
                .setResolutionSelector(resolutionSelector.build())
                .setTargetRotation(rotation)
                .build()

            // ImageAnalysis
            val outputFormat = when (controller.imageListener?.outputImageConfig?.format) {
                is ImageReceiverConfigFormat.RGB -> ImageAnalysis.OUTPUT_IMAGE_FORMAT_RGBA_8888
                else -> ImageAnalysis.OUTPUT_IMAGE_FORMAT_YUV_420_888
            }

            // For external lens facing, the analysis rotation is fixed: ROTATION_90 in portrait and
            // ROTATION_0 in landscape. Any other lens facing uses the preview's rotation.
            val imageRotation: Int =
                if (controller.lensFacingId == CameraSelector.LENS_FACING_EXTERNAL) {
                    if (controller.isPortrait) {
                        Surface.ROTATION_90
                    } else {
                        Surface.ROTATION_0
                    }
                } else {
                    // Since the image analysis is still waiting for the flip in CameraX, it is okay to leave it as the
                    // displayed rotation as set above
                    rotation
                }

            val analyzerExecutor =
                requireNotNull(controller.analyzerExecutor) { "Analyzer executor must not be null." }

            controller.imageAnalyzer = ImageAnalysis.Builder().apply {
                setOutputImageFormat(outputFormat)
                // Drops frames that arrive while analysis is busy, so the pipeline always receives
                // the newest frame.
                setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                // See if we can enable when the processing of the frame isn't complete: setImageQueueDepth()
                setResolutionSelector(resolutionSelector.build())
                setTargetRotation(imageRotation)

                // For external lens facing, do not pre-rotate the input image as this will still horizontally
                // flip it. Instead, let the rotation happen during processing
                if (controller.lensFacingId == CameraSelector.LENS_FACING_EXTERNAL) {
                    // Make sure we are working as much in portrait as possible
                    if (!controller.isPortrait) {
                        // Rotation needs to be done against what the bitmap originates
                        // which was binding to landscape
                        setOutputImageRotationEnabled(true)
                    }
                }
            }.build().apply {
                setAnalyzer(analyzerExecutor, controller.imageAnalyzerReceiver)
            }

            // Unbinding before binding is needed because a reconfiguration would otherwise try to
            // bind new use cases alongside the old ones.
            cameraProvider.unbindAll()

            // Observers on the previous camera are removed so that its state changes stop reaching
            // cameraStateCallback.
            controller.camera?.cameraInfo?.apply {
                zoomState.removeObservers(controller.lifecycleOwner)
                cameraState.removeObservers(controller.lifecycleOwner)
            }

            // re-create the camera object, every time the camera init/configuration is executed
            val newCamera = cameraProvider.bindToLifecycle(
                controller.lifecycleOwner,
                defaultCamera.cameraSelector,
                controller.preview,
                controller.imageAnalyzer,
            )

            // For external lens facing, the preview uses the COMPATIBLE implementation and FIT_CENTER
            // scaling.
            if (controller.lensFacingId == CameraSelector.LENS_FACING_EXTERNAL) {
                controller.cameraXPreviewView.implementationMode = PreviewView.ImplementationMode.COMPATIBLE
                controller.cameraXPreviewView.scaleType = PreviewView.ScaleType.FIT_CENTER
            }

            // The surface provider is attached after binding, so the preview starts drawing into
            // this view.
            controller.preview?.setSurfaceProvider(controller.cameraXPreviewView.surfaceProvider)

            // Only the new camera's state is observed, so open and error reports always refer to
            // the camera that is currently bound.
            newCamera.cameraInfo.apply {
                cameraState.observe(controller.lifecycleOwner) {
                    controller.cameraStateCallback.invoke(it)
                }
            }

            // set the frame dimensions to the ImageAnalysis result size
            controller.imageAnalyzer?.attachedSurfaceResolution?.let { resolution ->
                // imageAnalyzer.attachedSurfaceResolution
                // now contains the size that is scaled in reference to current device orientation already
                val imageSize =
                    CameraSize(resolution).toSizeUsingDeviceOrientation(controller.context)

                // update the camera config with the image analysis data, so it knows what it can work with
                config.setFrameSize(CameraSize(imageSize))

                // The scale is recomputed after the frame size changes, and the listener then
                // receives the preview view's size.
                config.updateScale(
                    controller.context,
                    controller.previewView.width,
                    controller.previewView.height
                )
                controller.cameraControllerListener?.onPreviewSizeChanged(
                    controller.previewView.width,
                    controller.previewView.height
                )
            }

            // The camera is published only after the frame-size update, so zoom and focus calls
            // start working at this point.
            controller.camera = newCamera

            // store focal length constants
            (controller.cameraFeatures as? CameraFeatures2)?.let {
                // focalScale is computed only when digital zoom, focal lengths and the sensor's
                // physical size are all known.
                val maxDigitalZoom = it.maxDigitalZoom
                if (maxDigitalZoom != null) {
                    controller.run {
                        val focalLengths = it.focalLengths
                        if (focalLengths != null) {
                            val sensorPhysicalSize = it.sensorPhysicalSize
                            // The sensor diagonal comes from Pythagoras on the physical size. For
                            // example, 6.4x4.8 mm gives 8.0 mm, and with a last focal length of
                            // 4.0 that makes focalScale 32.
                            val sensorDiagonalMM = sqrt(
                                sensorPhysicalSize.height.toDouble().pow(2.0).toFloat() +
                                        sensorPhysicalSize.width.toDouble().pow(2.0).toFloat()
                            )
                            val equivalentFocalLength = focalLengths.last()
                            focalScale = sensorDiagonalMM * equivalentFocalLength
                        }
                    }
                }
            }


            val maxZoomRatio = config.maxZoomRatio
            val maxFocalLength = config.maxFocalLength

            // A nonzero, non-NaN maximum focal length takes precedence. Otherwise the maximum zoom
            // ratio is applied, but only when getFocalLength is nonzero.
            if (!maxFocalLength.isNaN() && maxFocalLength != 0.0) {
                controller.setMaxFocalLength(config.maxFocalLength)
            } else if (!maxZoomRatio.isNaN() && controller.getFocalLength() != 0.0) {
                controller.setMaxZoomRatio(config.maxZoomRatio)
            }

            // An initial focal length is applied when getFocalLength is usable. Otherwise the
            // config's zoom ratio is applied, provided getZoomRatio is usable.
            if (!controller.getFocalLength().isNaN() && controller.getFocalLength() != 0.0) {
                controller.setFocalLength(config.focalLength)
            } else if (!controller.getZoomRatio().isNaN() && controller.getZoomRatio() != 0.0) {
                controller.setZoomRatio(config.zoomRatio)
            }
        }
    }

    /**
     * Ratios above the stored maximum are clamped to it. For example, a maximum of 3.0 turns a
     * request of 5.0 into 3.0, and without a camera nothing happens.
     */
    private fun applyZoomRatio(zoomRatio: Float) {
        val finalZoomRatio =
            if (maxZoomRatio != null && zoomRatio > maxZoomRatio!!) maxZoomRatio!!
            else zoomRatio
        camera?.cameraControl?.setZoomRatio(finalZoomRatio)
    }

    /** Attempt focus miss handling, alongside focusing */
    private fun startFocusAndMetering(focusPoints: List<MeteringPoint>, isRegion: Boolean) {
        // Does nothing without a bound camera or without points, since FocusMeteringAction needs
        // at least one point.
        val camera = camera ?: return
        if (focusPoints.isEmpty()) {
            return
        }

        // Relies on configureCamera setting the config before it assigns the camera.
        val config = cameraConfig!! // can't be null if !!camera

        // set modes
        var focusMode = FocusMeteringAction.FLAG_AWB // always enabled in this implementation
        if (config.isFocusModeAuto) {
            focusMode += FocusMeteringAction.FLAG_AF
        }
        if (config.isAutoExposureRegionEnabled) {
            focusMode += FocusMeteringAction.FLAG_AE
        }

        val focusMeteringAction = FocusMeteringAction.Builder(
            focusPoints.first(), // first focus point
            focusMode
        ).apply {
            // add all focus areas except the first because it is already set
            focusPoints.forEachIndexed { i, point ->
                if (i > 0) addPoint(point)
            }

            // Region focus stays in place until the next action, while a tap focus is cancelled
            // after the config's timeout in milliseconds.
            if (isRegion) {
                // default to not preserve the focus for regions
                disableAutoCancel()
            } else {
                @Suppress("DEPRECATION")
                setAutoCancelDuration(config.tapToFocusTimeoutMs, TimeUnit.MILLISECONDS)
            }
        }.build()

        camera.cameraControl.startFocusAndMetering(focusMeteringAction)
    }
}
