/*
 * Exports the reporting events that the native core's monitoring cached while the device was
 * offline (one JSON file per event under the files folder's anyline/cached_events) into one file,
 * for the app to hand on. Without cached events there is nothing to export and the result is null.
 */
package io.anyline2

import android.content.Context
import java.io.File
import java.io.IOException
import java.security.NoSuchAlgorithmException
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

internal object CachedEventsUtils {

    private const val CACHE_FOLDER = "anyline/cached_events"

    /**
     * Writes the cached events into [target] (a new file in the cache folder when null) as one
     * JSON array and returns it, or null when no events are cached.
     */
    @JvmStatic
    @Throws(IOException::class, NoSuchAlgorithmException::class, JSONException::class)
    fun exportCachedEvents(context: Context, target: File?): File? {
        val events = File(context.filesDir, CACHE_FOLDER).listFiles()?.filter { it.isFile }?.sortedBy { it.name }
        if (events.isNullOrEmpty()) return null
        val array = JSONArray()
        events.forEach { array.put(JSONObject(it.readText())) }
        val file = target ?: File(context.cacheDir, "anyline_cached_events_${System.currentTimeMillis()}.json")
        file.writeText(array.toString())
        return file
    }
}
