/*
 * Shows a camera preview and runs barcode analysis on it. A caller stores a CameraScanConfig with
 * applyConfig before the view exists. onViewCreated then either requests the camera permission or
 * builds the CameraX use cases, creates a BarcodeImageAnalyzer and binds everything to the view
 * lifecycle once the camera provider is ready. Detected barcodes are mapped to ScanResults, and
 * optional vibration and a focus-view pulse run before scanResultCallback receives them.
 * isScanning and setScanActive just forward to the analyzer, so they do nothing useful until
 * initCamera has created it.
 */
package com.galdebex.libs.scanner.camerax.xml

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.mlkit.vision.barcode.common.Barcode
import com.galdebex.libs.scanner.camerax.CameraScanConfig
import com.galdebex.libs.scanner.camerax.databinding.FragmentCameraScanBinding
import com.galdebex.libs.scanner.camerax.utils.BarcodeImageAnalyzer
import com.galdebex.libs.scanner.camerax.utils.BarcodeToScanResultMapper
import com.galdebex.libs.scanner.camerax.utils.autoCleared
import com.galdebex.libs.scanner.camerax.utils.CameraXUtils

/**
 * A fragment that uses the camera to scan barcodes.
 */
public class CameraScanFragment : Fragment() {
    /**
     * Tag used for log output from this fragment.
     */
    private val _tag = "CameraScanFragment"
    /**
     * Assigned in onCreateView. Every later view access, including the focus view, preview view
     * and feedback animation, reads it through the autoCleared delegate.
     */
    private var _binding: FragmentCameraScanBinding by autoCleared()
    /**
     * Null until applyConfig is called. onViewCreated does nothing while it is null, and the
     * result and scan-state callbacks are read from it.
     */
    private var _cameraScanConfig: CameraScanConfig? = null
    /**
     * Created in initCamera. Before that, isScanning returns false and setScanActive has no
     * effect.
     */
    private var _barcodeImageAnalyzer: BarcodeImageAnalyzer? = null

    /**
     * Called when the fragment is created.
     *
     * @param inflater The layout inflater.
     * @param container The container.
     * @param savedInstanceState The saved instance state.
     * @return The view.
     */
    public override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflated without the container as parent, and the root is returned for the fragment to
        // attach.
        _binding = FragmentCameraScanBinding.inflate(inflater)
        return _binding.root
    }

    /**
     * Called when the view is created.
     *
     * @param view The view.
     * @param savedInstanceState The saved instance state.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The camera starts only if a config was already applied at this point.
        super.onViewCreated(view, savedInstanceState)
        _cameraScanConfig?.apply {
            initCamera(this)
        }
    }

    /**
     * Apply the given [CameraScanConfig] to this fragment.
     *
     * @param cameraScanConfig The configuration.
     */
    public fun applyConfig(cameraScanConfig: CameraScanConfig) {
        // Storing the config does not start the camera. If it arrives after onViewCreated, it only
        // takes effect when initCamera runs again, for example after a permission grant.
        _cameraScanConfig = cameraScanConfig
    }

    /**
     * Initializes the camera with the given configuration.
     *
     * @param cameraScanConfig The configuration.
     */
    private fun initCamera(cameraScanConfig: CameraScanConfig) {
        // Check for camera permission
        if (!hasCameraPermission()) {
            // Without permission, nothing is set up here. The permission callback calls initCamera
            // again on a grant.
            Log.i(_tag, "Camera permission not granted, will trigger request")
            requestCameraPermission()
            return
        }
        // The overlay visibility is set only on the granted path, so it is applied when the camera
        // is actually initialised.
        _binding.focusView.visibility =
            if (cameraScanConfig.overlayEnabled) View.VISIBLE else View.GONE
        // Initialize camera
        context?.let { context ->
            ContextCompat.getMainExecutor(context).also { executor ->
                CameraXUtils.getCameraSelector().also { cameraSelector ->
                    CameraXUtils.getPreview(_binding.cameraPreviewView).also { preview ->
                        CameraXUtils.getImageCapture().also { imageCapture ->
                            CameraXUtils.getImageAnalysis().also { imageAnalysis ->
                                // Create a new barcode image analyzer pass in the convertedFormats as a parameter
                                val convertedFormats =
                                    CameraXUtils.convertFormats(cameraScanConfig.codeFormats)
                                // Every initCamera run replaces the analyzer, so setScanActive and
                                // isScanning always act on the latest one.
                                _barcodeImageAnalyzer = BarcodeImageAnalyzer(
                                    convertedFormats, object : BarcodeImageAnalyzer.Callback {
                                        override fun onResult(barcodes: List<Barcode>) {
                                            // A frame result with no barcodes is not forwarded.
                                            // Instead it switches scanning off through the
                                            // analyzer.
                                            if (barcodes.isNotEmpty()) {
                                                // Non-empty results go to onBarcodesDetected, and
                                                // this callback leaves the scanning state unchanged.
                                                onBarcodesDetected(barcodes)
                                            } else {
                                                _barcodeImageAnalyzer?.isScanning = false
                                            }
                                        }

                                        // This uses the config captured when initCamera ran, not
                                        // the current field value.
                                        override fun onScanStateChanged(isScanning: Boolean) {
                                            // The callback is optional. When none is set, state
                                            // changes are simply not reported.
                                            cameraScanConfig.scanStateChangedCallback?.invoke(
                                                isScanning
                                            )
                                        }
                                    })
                                // Set scanning initially
                                _barcodeImageAnalyzer?.isScanning = cameraScanConfig.autoScanningEnabled
                                // Set analyzer for image analysis
                                _barcodeImageAnalyzer?.also {
                                    // Frames are analysed on the main executor. The same executor
                                    // later runs the provider listener, which unbinds all earlier
                                    // use cases and binds preview, capture and analysis to
                                    // viewLifecycleOwner, so the camera stops with the view.
                                    imageAnalysis.setAnalyzer(
                                        executor,
                                        it,
                                    )
                                } ?: run {
                                    // Could not initialize analyzer
                                    return
                                }
                                // Try and bind lifecycle to camera
                                this@CameraScanFragment.context?.let { context ->
                                    ProcessCameraProvider.getInstance(context)
                                        .also { futureProvider ->
                                            // Callback to run when instance is present
                                            futureProvider.addListener({
                                                // Retrieve the provider
                                                futureProvider.get().also { provider ->
                                                    // Unbind before binding again
                                                    provider.unbindAll()
                                                    // Bind to camera lifecycle
                                                    provider.bindToLifecycle(
                                                        this@CameraScanFragment.viewLifecycleOwner,
                                                        cameraSelector,
                                                        preview,
                                                        imageCapture,
                                                        imageAnalysis
                                                    )
                                                    // Return when done, success
                                                    return@addListener
                                                }
                                            }, executor)
                                        }
                                } ?: run {
                                    // With no context, nothing is bound and the camera never
                                    // starts.
                                    return
                                }
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * Called when a barcode is detected.
     *
     * @param barcodes The barcodes that were detected.
     */
    private fun onBarcodesDetected(barcodes: List<Barcode>) {
        // Convert the barcodes to the desired format.
        val scanResults = BarcodeToScanResultMapper.map(barcodes)

        // If haptic feedback is enabled, vibrate the device.
        _cameraScanConfig?.takeIf { it.hapticFeedbackEnabled }?.apply {
            // The vibrator lookup is nullable, so with no context or service the vibration is
            // skipped silently. The pulse is a 100 ms one-shot at default amplitude.
            val vibrator = context?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
            // Get vibration effect
            val effect = VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE)
            // Vibrate
            vibrator?.vibrate(effect)
        }
        // If visual feedback is enabled, animate the focus view.
        _cameraScanConfig?.takeIf { it.visualFeedbackEnabled }?.apply {
            // Play animation
            AnimatorSet().apply {
                // The steps run in order: 50 ms shrink to 0.95, 100 ms grow to 1.1 wide by 1.2
                // tall, then 50 ms back to 1. With the 100 ms start delay, results arrive about
                // 300 ms after detection.
                playSequentially(
                    // Shrink
                    ObjectAnimator.ofPropertyValuesHolder(
                        _binding.focusView,
                        PropertyValuesHolder.ofFloat("scaleX", 0.95f),
                        PropertyValuesHolder.ofFloat("scaleY", 0.95f)
                    ).apply {
                        // Set duration
                        duration = 50
                    },
                    // Grow
                    ObjectAnimator.ofPropertyValuesHolder(
                        _binding.focusView,
                        PropertyValuesHolder.ofFloat("scaleX", 1.1f),
                        PropertyValuesHolder.ofFloat("scaleY", 1.2f)
                    ).apply {
                        // Set duration
                        duration = 100
                    },
                    // Go back to normal
                    ObjectAnimator.ofPropertyValuesHolder(
                        _binding.focusView,
                        PropertyValuesHolder.ofFloat("scaleX", 1f),
                        PropertyValuesHolder.ofFloat("scaleY", 1f)
                    ).apply {
                        // Set duration
                        duration = 50
                    }
                )
                // Set start delay
                startDelay = 100
                // Set listener
                addListener(object : Animator.AnimatorListener {
                    // There is nothing to do at the start; results are held until the end.
                    override fun onAnimationStart(animation: Animator) {}
                    // The config is re-read from the field when the animation finishes rather than
                    // captured at detection time.
                    override fun onAnimationEnd(animation: Animator) {
                        (_cameraScanConfig ?: return).also {
                            // With visual feedback on, this is the only place results are emitted.
                            it.scanResultCallback?.invoke(scanResults)
                        }
                    }

                    // Android's Animator calls onAnimationEnd after onAnimationCancel, so a
                    // cancelled pulse still delivers the results.
                    override fun onAnimationCancel(animation: Animator) {}
                    // The set never repeats, so this stays empty.
                    override fun onAnimationRepeat(animation: Animator) {}
                })
            }.start()
            // Avoid further processing
            return
        }
        // Emit results
        (_cameraScanConfig ?: return).also {
            // Without visual feedback, results are emitted immediately, after any vibration has
            // been started.
            it.scanResultCallback?.invoke(scanResults)
        }
    }

    /**
     * Checks if the fragment is currently scanning for barcodes.
     *
     * @return `true` if the fragment is scanning, `false` otherwise.
     */
    public fun isScanning(): Boolean = _barcodeImageAnalyzer?.isScanning ?: false

    /**
     * Sets the scanning state of the fragment.
     *
     * @param isActive `true` to start scanning, `false` to stop.
     */
    public fun setScanActive(isActive: Boolean) {
        // This does nothing until initCamera has created the analyzer.
        _barcodeImageAnalyzer?.isScanning = isActive
    }

    /**
     * Checks if the fragment has been granted the camera permission.
     *
     * @return `true` if the permission has been granted, `false` otherwise.
     */
    private fun hasCameraPermission() =
        context?.let { context ->
            ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
        } ?: false

    /**
     * Requests the camera permission.
     */
    private fun requestCameraPermission() {
        // Register launcher for permission request
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { hasPermission ->
            if (hasPermission) {
                // Permission granted, initialize camera
                _cameraScanConfig?.also {
                    // After a grant, initialisation runs again with the current config. A denial
                    // does nothing and is not retried.
                    initCamera(it)
                }
            }
        }.apply {
            // Launch permission request
            launch(Manifest.permission.CAMERA)
        }
    }
}
