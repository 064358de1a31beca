/*
 * What the app environment reads about the app: its build number (version code), version name,
 * package name and the absolute path of its files directory, from the context the SDK was
 * initialized with. A version the package manager can't tell is "".
 */
package io.anyline2

import android.content.pm.PackageManager
import android.os.Build
import io.anyline2.di.context.ContextProvider

internal object ContextUtils {

    private fun packageInfo() = ContextProvider.getInstance().let { context ->
        try {
            context.packageManager.getPackageInfo(context.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }

    fun getAppBuildNumber(): String = packageInfo()?.let {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) it.longVersionCode.toString()
        else @Suppress("DEPRECATION") it.versionCode.toString()
    } ?: ""

    fun getAppVersionName(): String = packageInfo()?.versionName ?: ""

    fun getAppPackageName(): String = ContextProvider.getInstance().packageName

    fun getAbsolutePath(): String = ContextProvider.getInstance().filesDir.absolutePath
}
