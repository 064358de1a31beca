/*
 * Converts ExportedScanResultImageParameters to and from org.json through the shared Moshi
 * adapter, and derives the file suffix and Bitmap compression format from its format field.
 */
package io.anyline2.sdk.extension

import android.graphics.Bitmap
import io.anyline.plugin.result.ExportedScanResultImageParameters
import io.anyline2.di.config.JsonPojoProviderImpl
import org.json.JSONObject

/**
 * Creates an [ExportedScanResultImageParameters] with the properties given in the [JSONObject]
 */
internal fun getExportedScanResultImageParametersFromJsonObject(jsonConfig: JSONObject): ExportedScanResultImageParameters?{
    return JsonPojoProviderImpl.moshi.adapter(ExportedScanResultImageParameters::class.java).fromJson(jsonConfig.toString())
}

/**
 * Serializes this model into a [JSONObject]
 */
internal fun ExportedScanResultImageParameters.toJsonObject(): JSONObject {
    val moshiAdapter = JsonPojoProviderImpl.moshi.adapter(ExportedScanResultImageParameters::class.java)
    return JSONObject(moshiAdapter.toJson(this))
}

/**
 * Get the extension name with dot
 */
val ExportedScanResultImageParameters.fileExtension get() = if(format == ExportedScanResultImageParameters.ExportedScanResultImageFormat.JPG) ".jpg" else ".png"

/**
 * Uses the same format test as fileExtension, so JPG pairs JPEG compression with '.jpg', and every
 * other format value pairs PNG with '.png'.
 */
val ExportedScanResultImageParameters.bitmapCompressFormat get() = if(format == ExportedScanResultImageParameters.ExportedScanResultImageFormat.JPG) Bitmap.CompressFormat.JPEG else Bitmap.CompressFormat.PNG
