/*
 * Supplies the CameraX pieces for back-camera scanning: a lens selector, a preview bound to a
 * PreviewView, still capture and frame analysis. It also maps the app's code formats to integer
 * barcode format ids.
 */
package com.galdebex.libs.scanner.camerax.utils

import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.view.PreviewView
import com.galdebex.libs.scanner.camerax.utils.BarcodeFormatMapper
import com.galdebex.libs.scanner.core.model.CodeFormat

object CameraXUtils {
    fun getCameraSelector(): CameraSelector {
        return CameraSelector.Builder().requireLensFacing(CameraSelector.LENS_FACING_BACK).build()
    }

    fun getPreview(previewView: PreviewView): Preview {
        return Preview.Builder().build().apply {
            setSurfaceProvider(previewView.surfaceProvider)
        }
    }

    fun getImageCapture(): ImageCapture {
        return ImageCapture.Builder().build()
    }


    fun getImageAnalysis(): ImageAnalysis {
        // STRATEGY_KEEP_ONLY_LATEST drops older frames while the analyzer is busy, so slow
        // analysis skips frames instead of queuing them.
        return ImageAnalysis.Builder()
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .build()
    }

    fun convertFormats(codeFormats: List<CodeFormat>): List<Int> {
        return BarcodeFormatMapper.toBarcodeList(codeFormats)
    }
}
