/*
 * Holds the optional list of native barcode formats for a scan view and converts it to and from an
 * org.json object under the key "nativeBarcodeScanningFormats". A null list means native barcode
 * scanning is off. fromJSONObject always builds the config with null options, so only the format
 * list is carried through JSON.
 */
package io.anyline2.sdk

import io.anyline.plugin.config.BarcodeFormat
import io.anyline.plugin.config.Options
import org.json.JSONArray
import org.json.JSONObject

class ScanViewOptionsConfig(val options: Options?) {
    var nativeBarcodeScanningFormats: List<BarcodeFormat>? = null

    fun toJSONObject(): JSONObject {
        val json = JSONObject()
        // The key is written only when a list is set, so an empty list still produces an empty
        // array and still counts as enabled.
        nativeBarcodeScanningFormats?.run {
            val formatsArray = JSONArray()
            for (format in nativeBarcodeScanningFormats!!) {
                formatsArray.put(format.value())
            }
            json.put("nativeBarcodeScanningFormats", formatsArray)
        }
        return json
    }

    /**
     * True for any non-null list, including an empty one.
     */
    val isNativeBarcodeScanningEnabled: Boolean
        get() = nativeBarcodeScanningFormats != null

    companion object {
        @JvmStatic
        fun fromJSONObject(jsonObject: JSONObject): ScanViewOptionsConfig {
            var nativeBarcodeScanningFormats: MutableList<BarcodeFormat>? = null
            // A missing key, or a value that is not an array, leaves the list null, which disables
            // the feature.
            val formatsArray = jsonObject.optJSONArray("nativeBarcodeScanningFormats")
            if (formatsArray != null) {
                nativeBarcodeScanningFormats = mutableListOf()
                for (i in 0 until formatsArray.length()) {
                    val formatValue = formatsArray.getString(i)!!
                    // Each entry must spell a BarcodeFormat constant name exactly, or valueOf
                    // throws IllegalArgumentException.
                    nativeBarcodeScanningFormats.add(BarcodeFormat.valueOf(formatValue))
                }
            }
            return ScanViewOptionsConfig(null).apply {
                this.nativeBarcodeScanningFormats = nativeBarcodeScanningFormats
            }
        }
    }
}
