/*
 * Takes frames from CameraX, runs ML Kit barcode detection on one frame at a time, and reports any
 * hits through Callback. `paused` drops frames while a detection task is in flight. `isScanning`
 * is the outer switch: it turns off after the first hit and must be set true again before scanning
 * resumes. Every assignment to it is reported through onScanStateChanged. Frames that are skipped
 * are closed at once so CameraX can keep delivering new ones.
 */
package com.galdebex.libs.scanner.camerax.utils

import android.media.Image
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage

/**
 * Image analyzer processing individual frames from the camera stream to extract barcodes using ML Kit.
 *
 * @property codeFormats The specific barcode formats targeted during processing.
 * @property _callback Interface receiving detection updates.
 */
class BarcodeImageAnalyzer(
    private val codeFormats: List<Int>,
    private val _callback: Callback
) : ImageAnalysis.Analyzer {

    /**
     * Set while an ML Kit task runs and cleared by that task's listeners.
     */
    var paused = false

    private var scanner: BarcodeScanner? = null

    /**
     * Toggles active frame tracking.
     */
    var isScanning: Boolean = true
        set(value) {
            field = value
            // Resuming with true also clears paused, so the next frame is accepted at once.
            paused = !value
            // Fires on every assignment, even when the value does not change.
            _callback.onScanStateChanged(value)
        }

    /**
     * Receives captured frame instances from the CameraX pipeline.
     *
     * @param imageProxy Live image capture structure.
     */
    override fun analyze(imageProxy: ImageProxy) {
        if (paused || !isScanning) {
            // Closing releases the frame so CameraX can deliver the next one.
            imageProxy?.image?.close()
            imageProxy?.close()
            return
        }

        val image = imageProxy?.image ?: return

        // Closing waits for the completion hook because ML Kit reads the image after this call
        // returns.
        analyze(image, imageProxy.imageInfo.rotationDegrees) {
            imageProxy?.image?.close()
            imageProxy?.close()
        }
    }

    /**
     * Processes a raw MediaImage layer within ML Kit framework constraints.
     *
     * @param image Native camera media provider layout.
     * @param rotation Degree rotation coordinates.
     * @param onProcessingFinished Optional execution hook triggered upon task cleanup.
     */
    fun analyze(image: Image, rotation: Int, onProcessingFinished: (() -> Unit)? = null) {
        if (paused || !isScanning) {
            return
        }

        // Set before the task starts, so frames that arrive meanwhile take the early return.
        paused = true

        val inputImage = InputImage.fromMediaImage(image, rotation)

        // ML Kit takes the first format separately from the remaining ones
        val codeFormats: MutableList<Int> = codeFormats.toMutableList()
        // For example, [QR, EAN_13] gives QR as the first format and [EAN_13] as the rest, while
        // an empty list gives ALL_FORMATS with no extras.
        val firstFormat = codeFormats.removeFirstOrNull() ?: Barcode.FORMAT_ALL_FORMATS

        val options = BarcodeScannerOptions.Builder()
            .setBarcodeFormats(firstFormat, *codeFormats.toIntArray())
            .build()

        // A scanner client is built from these options on the first accepted frame and reused.
        val scanner = this.scanner ?: BarcodeScanning.getClient(options).also { this.scanner = it }

        scanner.process(inputImage)
            .addOnSuccessListener { barcodes ->
                if (barcodes.size > 0) {
                    // onResult runs before isScanning turns false, so listeners see the results
                    // first and then onScanStateChanged(false).
                    _callback.onResult(barcodes)
                    isScanning = false
                } else {
                    paused = false
                }
            }
            .addOnFailureListener {
                paused = false
            }.addOnCompleteListener {
                // Runs whether the task succeeded or failed.
                image.close()

                onProcessingFinished?.invoke()

                // After a hit, paused is cleared here while isScanning stays false, so frames are
                // still dropped until isScanning is set true again.
                paused = false
            }
    }

    /**
     * Interface struct observing success or operational state variation of the scanner instance.
     */
    interface Callback {

        /**
         * Invoked upon identifying valid barcodes within the current viewport bounds.
         *
         * @param barcodes List of recognized barcode data entities.
         */
        fun onResult(barcodes: List<Barcode>)

        /**
         * Informs listeners that analysis capability status has transitioned.
         *
         * @param isScanning Active processing state status flag.
         */
        fun onScanStateChanged(isScanning: Boolean)
    }

}
