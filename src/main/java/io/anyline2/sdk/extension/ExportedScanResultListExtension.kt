/*
 * Converts lists of ExportedScanResult to and from a JSONArray, one element per object, by reusing
 * the single-object converters.
 */
package io.anyline2.sdk.extension

import io.anyline.plugin.result.ExportedScanResult
import org.json.JSONArray

/**
 * Creates a list of [ExportedScanResult] from the objects given in the [JSONArray], skipping those that parse to null
 * 
 * @param jsonArray expected to be an array of [ExportedScanResult] kind json objects
 */
internal fun getExportedScanResultListFromJsonArray(jsonArray: JSONArray): List<ExportedScanResult>{
    val list = mutableListOf<ExportedScanResult>()
    for (currentIndex in 0 until jsonArray.length()){
        // getJSONObject throws if an element is not an object, and elements whose Moshi parse
        // yields null are skipped, so the list can be shorter than the array.
        getExportedScanResultFromJsonObject(jsonArray.getJSONObject(currentIndex))?.let { list.add(it) }
    }
    return list
}

internal fun List<ExportedScanResult>.toJsonArray(): JSONArray{
    val ret = JSONArray()
    forEach {
        ret.put(it.toJsonObject())
    }
    return ret
}
