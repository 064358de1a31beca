/*
 * Converts ExportedScanResult to and from org.json through the shared Moshi adapter, and removes
 * the image files that an export saved to disk.
 */
package io.anyline2.sdk.extension

import io.anyline.plugin.result.ExportedScanResult
import io.anyline2.di.config.JsonPojoProviderImpl
import java.io.File
import org.json.JSONObject

internal fun getExportedScanResultFromJsonObject(jsonConfig: JSONObject): ExportedScanResult? {
    return JsonPojoProviderImpl.moshi.adapter(ExportedScanResult::class.java).fromJson(jsonConfig.toString())
}

internal fun ExportedScanResult.toJsonObject(): JSONObject {
    val moshiAdapter = JsonPojoProviderImpl.moshi.adapter(ExportedScanResult::class.java)
    return JSONObject(moshiAdapter.toJson(this))
}

/**
 *  Delete the images created in the export section if present.
 */
fun ExportedScanResult.deleteFiles(): Boolean {
    // Returns false when nothing was saved or no image names exist. Each path is saved.path joined
    // directly to the file name, so saved.path must already end with a separator.
    return imageContainer.saved?.let { saved ->
        saved.images?.let { images ->
            var deleted = File(saved.path + images.image).delete()
            // Cutout and face images are deleted only while every earlier delete succeeded, so one
            // failure leaves the remaining files in place and the result is false.
            images.cutoutImage?.let { cutoutImage ->
                if (deleted) {
                    deleted = File(saved.path + cutoutImage).delete()
                }
            }
            images.faceImage?.let { faceImage ->
                if (deleted) {
                    deleted = File(saved.path + faceImage).delete()
                }
            }
            deleted
        }
    } ?: false
}
