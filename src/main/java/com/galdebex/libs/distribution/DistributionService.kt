/*
 * The app's update check against the distribution server: asks which build of app [appId] is the
 * newest (GET <server>/api/v1/apps/{appId}/releases/latest, answered as {"build", "version",
 * "downloadUrl"}) and, when it is newer than the running build, tells the user with a dialog whose
 * button opens the download in the browser. The server's address is the manifest meta-data
 * com.galdebex.libs.distribution.SERVER_URL; without it, or when the server can't be reached, the
 * check ends quietly.
 */
package com.galdebex.libs.distribution

import android.app.Activity
import android.app.AlertDialog
import android.content.pm.PackageManager
import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import talvora.libs.utils.ExternalUtils

class DistributionService(private val appId: Int) {

    data class Release(val build: Int, val version: String, val downloadUrl: String?)

    /** Checks in the background and shows the dialog on the activity when [currentBuild] is outdated. */
    fun checkForUpdate(activity: Activity, currentBuild: Int) {
        val serverUrl = serverUrl(activity) ?: return
        val scope = (activity as? LifecycleOwner)?.lifecycleScope ?: return
        scope.launch {
            val release = withContext(Dispatchers.IO) { latestRelease(serverUrl) } ?: return@launch
            if (release.build > currentBuild && !activity.isFinishing) {
                showUpdateDialog(activity, release)
            }
        }
    }

    /** The newest release the server knows for this app, or null when there is none or no answer. */
    fun latestRelease(serverUrl: String): Release? = try {
        val request = Request.Builder().url("${serverUrl.trimEnd('/')}/api/v1/apps/$appId/releases/latest").build()
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) return null
            val json = JSONObject(response.body!!.string())
            Release(json.getInt("build"), json.getString("version"), json.optString("downloadUrl").ifBlank { null })
        }
    } catch (e: Exception) {
        Log.w("DistributionService", "update check failed: ${e.message}")
        null
    }

    private fun showUpdateDialog(activity: Activity, release: Release) {
        AlertDialog.Builder(activity)
            .setTitle(R.string.distribution_update_title)
            .setMessage(activity.getString(R.string.distribution_update_message, release.version))
            .setPositiveButton(R.string.distribution_update_download) { _, _ ->
                ExternalUtils.openBrowser(activity, release.downloadUrl)
            }
            .setNegativeButton(R.string.distribution_update_later, null)
            .show()
    }

    private fun serverUrl(activity: Activity): String? = activity.packageManager
        .getApplicationInfo(activity.packageName, PackageManager.GET_META_DATA)
        .metaData?.getString(SERVER_URL_KEY)

    companion object {
        const val SERVER_URL_KEY = "com.galdebex.libs.distribution.SERVER_URL"
        private val client = OkHttpClient()
    }
}
