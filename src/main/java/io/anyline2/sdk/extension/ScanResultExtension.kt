/*
 * Turns a ScanResult into an exported result that holds its plugin result and its full, cutout and
 * optional face images. The images are either written to files or embedded as Base64 text. The
 * image container and the image parameters are each rebuilt from their JSON form before they are
 * used. If the container's saved section is set, each image is compressed into a file under that
 * section's path and only the file name is recorded. If its encoded section is set, the same
 * compressed bytes are stored as Base64 text, and both branches run when both sections are set. A
 * helper at the end decodes Base64 text back into a Bitmap.
 */
package io.anyline2.sdk.extension

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import io.anyline.plugin.result.ExportedScanResultImageContainer
import io.anyline.plugin.result.ExportedScanResultImageParameters
import io.anyline.plugin.result.ExportedScanResultImages
import io.anyline2.ScanResult
import org.json.JSONException
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException

@Throws(IOException::class, JSONException::class)
fun ScanResult.convertToExportedScanResult(imageContainer: ExportedScanResultImageContainer, imageParameters: ExportedScanResultImageParameters): io.anyline.plugin.result.ExportedScanResult {
    val exportedScanResult = io.anyline.plugin.result.ExportedScanResult()
    exportedScanResult.pluginResult = this.pluginResult
    exportedScanResult.imageContainer = getExportedScanResultImageContainerFromJsonObject(imageContainer.toJsonObject())
    exportedScanResult.imageParameters = getExportedScanResultImageParametersFromJsonObject(imageParameters.toJsonObject())

    exportedScanResult.imageContainer.saved?.apply {
        val images = ExportedScanResultImages()
        val fileExtension = exportedScanResult.imageParameters.fileExtension
        // One timestamp is shared by all files of this export, so their names differ only by
        // prefix: with time 12345 and extension ".png", the names would be image12345.png,
        // cutoutImage12345.png and faceImage12345.png.
        val fileName = System.currentTimeMillis().toString() + fileExtension

        // The path and the prefix are joined by plain concatenation, so the path must end with a
        // separator for the file to land inside that folder.
        val imageFile = File(path + "image" + fileName)
        writeBitmapToFile(imageFile, this@convertToExportedScanResult.image.bitmap, exportedScanResult.imageParameters.bitmapCompressFormat, exportedScanResult.imageParameters.quality.toInt())
        // Only the bare file name is recorded, without the directory path.
        images.image = "image" + fileName

        val cutoutFile = File(path + "cutoutImage" + fileName)
        writeBitmapToFile(cutoutFile, this@convertToExportedScanResult.cutoutImage.bitmap, exportedScanResult.imageParameters.bitmapCompressFormat, exportedScanResult.imageParameters.quality.toInt())
        images.cutoutImage = "cutoutImage" + fileName

        // A face file is written only when the scan result has a face image; otherwise faceImage
        // stays unset.
        this@convertToExportedScanResult.faceImage?.also {
            val faceFile = File(path + "faceImage" + fileName)
            writeBitmapToFile(faceFile, it.bitmap, exportedScanResult.imageParameters.bitmapCompressFormat, exportedScanResult.imageParameters.quality.toInt())
            images.faceImage = "faceImage" + fileName
        }

        this.images = images
    }

    // This branch does not depend on the saved branch; when both are set, every image is
    // compressed a second time here.
    exportedScanResult.imageContainer.encoded?.apply {
        val images = ExportedScanResultImages()

        // images are embedded as Base64 strings instead of being written to files
        val imageBitmap: Bitmap = this@convertToExportedScanResult.image.bitmap
        val imageOutputStream = ByteArrayOutputStream()
        imageBitmap.compress(
                exportedScanResult.imageParameters.bitmapCompressFormat,
                exportedScanResult.imageParameters.quality.toInt(), imageOutputStream
        )
        // Base64.DEFAULT inserts line breaks into long output, so readers must decode with a
        // tolerant decoder such as fromBase64StringToBitmap below.
        images.image = Base64.encodeToString(imageOutputStream.toByteArray(), Base64.DEFAULT)

        val cutoutBitmap: Bitmap = this@convertToExportedScanResult.cutoutImage.bitmap
        val cutoutOutputStream = ByteArrayOutputStream()
        cutoutBitmap.compress(
                exportedScanResult.imageParameters.bitmapCompressFormat,
                exportedScanResult.imageParameters.quality.toInt(), cutoutOutputStream
        )
        images.cutoutImage = Base64.encodeToString(cutoutOutputStream.toByteArray(), Base64.DEFAULT)

        this@convertToExportedScanResult.faceImage?.also {
            val faceBitmap: Bitmap = it.bitmap
            val faceOutputStream = ByteArrayOutputStream()
            faceBitmap.compress(
                    exportedScanResult.imageParameters.bitmapCompressFormat,
                    exportedScanResult.imageParameters.quality.toInt(), faceOutputStream
            )
            images.faceImage = Base64.encodeToString(faceOutputStream.toByteArray(), Base64.DEFAULT)
        }

        this.images = images
    }

    return exportedScanResult
}

@Throws(IOException::class)
private fun writeBitmapToFile(file: File, bitmap: Bitmap, format: Bitmap.CompressFormat, quality: Int) {
    // use closes the file stream even when compress or flush throws, and any IOException still
    // propagates to the caller.
    file.outputStream().use { outputStream ->
        bitmap.compress(format, quality, outputStream)
        outputStream.flush()
    }
}

/**
 * Reverses the encoded branch above; Base64.decode throws IllegalArgumentException on malformed
 * input.
 */
internal fun fromBase64StringToBitmap(base64Str: String): Bitmap {
    val decodedString = Base64.decode(base64Str, Base64.DEFAULT)
    return BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
}
