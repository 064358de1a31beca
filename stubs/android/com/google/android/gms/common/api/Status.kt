/*
 * Stand-in for com.google.android.gms.common.api.Status (Google Play services), which can't be had
 * here: the outcome code of a Play services call.
 */
package com.google.android.gms.common.api

data class Status(val statusCode: Int) {
    companion object {
        const val SUCCESS = 0
        const val CANCELED = 16
        const val API_NOT_CONNECTED = 17

        @JvmField
        val RESULT_SUCCESS = Status(SUCCESS)

        @JvmField
        val RESULT_CANCELED = Status(CANCELED)
    }
}

/** A Play services call that ended with a status other than success. */
class ApiException(val status: Status) : Exception("Play services status ${status.statusCode}")
