/*
 * Wraps a scanned AnylineImage with the plugin's result JSON, which is parsed once and yields the
 * plugin id, blob key, typed plugin result and a lazily cropped cutout. Corrections are sent
 * through CorrectedResultReporting, keyed by the blob key, either from an instance or from a
 * stored key via the companion. The two export methods turn the result into an ExportedScanResult,
 * with images either Base64-encoded or written to a folder. fromExportedScanResult goes the other
 * way, rebuilding the image and the optional face image from whichever container is filled.
 */
package io.anyline2

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import io.anyline.plugin.result.ExportedScanResult
import io.anyline.plugin.result.ExportedScanResultImageContainer
import io.anyline.plugin.result.ExportedScanResultImageContainerEncoded
import io.anyline.plugin.result.ExportedScanResultImageContainerSaved
import io.anyline.plugin.result.ExportedScanResultImageParameters
import io.anyline.plugin.result.PluginResult
import io.anyline2.core.AnylineException
import io.anyline2.image.AnylineImage
import io.anyline2.sdk.extension.convertToExportedScanResult
import io.anyline2.sdk.extension.fromBase64StringToBitmap
import io.anyline2.sdk.extension.getPluginResultFromJsonObject
import io.anyline2.sdk.extension.toJsonObject
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.io.IOException

/**
 * Result of a scan, holding the scanned image and the result JSON.
 *
 * @property image The scanned image
 * @property result Contains the result as JSONObject
 */
class ScanResult constructor(val image: AnylineImage, resultJson: String) {
    /**
     * Parsed once at construction and shared by every derived property below.
     */
    val result: JSONObject = JsonParser.getInstance().createJSONFromString(resultJson)
    /**
     * optString yields an empty string when "pluginID" is absent, so a missing id does not throw.
     */
    val pluginId: String = result.optString("pluginID")
    /**
     * Rebuilt from result on every read, with no caching, and throws when the JSON yields no
     * plugin result.
     */
    val pluginResult: PluginResult
        get() = getPluginResultFromJsonObject(result)
                ?: throw Exception("pluginResult is null")

    /**
     * Empty when the JSON has no "blobKey"; the reporting methods pass it on unchanged.
     */
    val blobKey : String = result.optString("blobKey")
    /**
     * Crops only on the first read of cutoutImage, using pluginResult.cropRect, so any exception
     * from pluginResult surfaces there.
     */
    private val cutoutImageLazy = lazy { image.crop(pluginResult.cropRect) }
    val cutoutImage get() = cutoutImageLazy.value

    /**
     * Left null by the constructor; fromExportedScanResult sets it when the exported container
     * carries a face image.
     */
    var faceImage: AnylineImage? = null

    @JvmOverloads
    @Throws(IllegalArgumentException::class)
    fun reportCorrectedResult(correctedResult: String, apiKey: String? = null): String {
        return reportCorrectedResultFromBlobKey(blobKey, correctedResult, apiKey)
    }

    @JvmOverloads
    @Throws(IOException::class, JSONException::class)
    fun toExportedScanResultWithBase64EncodedImages(imageParameters: ExportedScanResultImageParameters = ExportedScanResultImageParameters())
            : ExportedScanResult {
        return convertToExportedScanResult(
                ExportedScanResultImageContainer().apply {
                    // Only encoded is set and saved stays null, so fromExportedScanResult later
                    // takes its Base64 branch for this export.
                    encoded = ExportedScanResultImageContainerEncoded()
                },
                imageParameters
        )
    }

    @JvmOverloads
    @Throws(IOException::class, JSONException::class)
    fun toExportedScanResultWithSavedImages(saveToFolder: File, imageParameters: ExportedScanResultImageParameters = ExportedScanResultImageParameters())
            : ExportedScanResult {
        return convertToExportedScanResult(
                ExportedScanResultImageContainer().apply {
                    saved = ExportedScanResultImageContainerSaved().apply {
                        // A trailing slash is appended so file names can be joined directly when
                        // reading back, e.g. "/data/out" becomes "/data/out/".
                        path = "${saveToFolder.absolutePath}/"
                    }
                },
                imageParameters
        )
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        @Throws(IllegalArgumentException::class)
        fun reportCorrectedResultFromBlobKey(blobKey: String, correctedResult: String, apiKey: String? = null): String {
            // The correction is sent as a one-entry map under "result", and the reporter's string
            // reply is returned as is.
            val correctedParam = HashMap<String, String?>()
            correctedParam.put("result", correctedResult)
            return CorrectedResultReporting.Factory.getInstance().reportCorrectedResult(blobKey, correctedParam, apiKey)
        }

        @JvmStatic
        @Throws(IllegalArgumentException::class, IOException::class, AnylineException::class)
        fun fromExportedScanResult(exportedScanResult: ExportedScanResult): ScanResult {
            // The saved path already ends with a slash
            fun ExportedScanResultImageContainerSaved.slashDelimitedPathWith(file: String): String =
                    "${this.path}$file"

            with(exportedScanResult.imageContainer) {
                // Copied into locals so the null checks below can smart-cast them.
                val savedContainer = saved
                val savedImageContainer = savedContainer?.images

                val encodedContainer = encoded
                val encodedImageContainer = encodedContainer?.images
                // Saved images take priority when both containers are filled; encoded ones are
                // used only when saved is absent, and with neither an IllegalArgumentException is
                // thrown.
                if (savedContainer != null && savedImageContainer != null) {
                    // File path is folder plus name, e.g. "/data/out/" and "img.jpg" give
                    // "/data/out/img.jpg".
                    val image = BitmapFactory
                            .decodeFile(savedContainer.slashDelimitedPathWith(savedImageContainer.image))
                            .let(::AnylineImage)
                    // The exported plugin result is turned back into JSON text so the normal
                    // constructor rebuilds result, pluginId and blobKey from it.
                    return ScanResult(image, exportedScanResult.pluginResult.toJsonObject().toString()).apply {
                        // A null face image name skips path building and decoding, leaving
                        // faceImage null.
                        faceImage = savedImageContainer
                                .faceImage
                                ?.let(savedContainer::slashDelimitedPathWith)
                                ?.let(BitmapFactory::decodeFile)
                                ?.let(::AnylineImage)

                    }
                } else if (encodedContainer != null && encodedImageContainer != null) {
                    // Decodes the Base64 string straight into a bitmap, with no file access.
                    val image = fromBase64StringToBitmap(encodedImageContainer.image)
                            .let(::AnylineImage)
                    return ScanResult(image, exportedScanResult.pluginResult.toJsonObject().toString()).apply {
                        faceImage = encodedImageContainer.faceImage
                                ?.let(::fromBase64StringToBitmap)
                                ?.let(::AnylineImage)
                    }
                } else throw IllegalArgumentException()
            }
        }
    }
}
