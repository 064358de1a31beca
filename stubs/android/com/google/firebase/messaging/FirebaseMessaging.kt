/*
 * Stand-in for Firebase Cloud Messaging's client (com.google.firebase:firebase-messaging), a host
 * service that can't be reached from here: it hands out this install's registration token, made
 * once and kept in the app's preferences, as a task of Google's task API; FirebaseInitProvider
 * sets it up when the application starts. Messages reach the app's
 * FirebaseMessagingService as with the real client: an Intent with the action
 * com.google.firebase.MESSAGING_EVENT and the message's data as extras (see FirebaseMessagingService).
 */
package com.google.firebase.messaging

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseMessaging private constructor(private val context: Context) {

    val token: Task<String>
        get() {
            val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            val token = prefs.getString(KEY_TOKEN, null)
                ?: "fcm-${UUID.randomUUID()}".also { prefs.edit().putString(KEY_TOKEN, it).apply() }
            return Tasks.forResult(token)
        }

    companion object {
        private const val PREFS = "firebase_messaging_stand_in"
        private const val KEY_TOKEN = "token"

        @Volatile
        private var instance: FirebaseMessaging? = null

        /** Called by the FirebaseInitProvider stand-in when the application starts. */
        internal fun initialize(context: Context) {
            instance = FirebaseMessaging(context)
        }

        /** Where no start-up provider ran, the process's application is taken, as Firebase's own does. */
        @JvmStatic
        fun getInstance(): FirebaseMessaging =
            instance ?: synchronized(this) {
                instance ?: FirebaseMessaging(currentApplication()).also { instance = it }
            }

        private fun currentApplication(): Context =
            Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context
    }
}
