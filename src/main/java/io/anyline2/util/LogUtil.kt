/*
 * The SDK's logging: debug and error lines to the Android log, and stack traces of caught
 * exceptions as error lines.
 */
package io.anyline2.util

import android.util.Log

object LogUtil {
    private const val TAG = "Anyline"

    @JvmStatic
    fun d(tag: String?, message: String?) {
        Log.d(tag ?: TAG, message ?: "")
    }

    @JvmStatic
    fun e(tag: String?, message: String?) {
        Log.e(tag ?: TAG, message ?: "")
    }

    @JvmStatic
    fun printStackTrace(throwable: Throwable?) {
        Log.e(TAG, throwable?.message ?: "", throwable)
    }
}
