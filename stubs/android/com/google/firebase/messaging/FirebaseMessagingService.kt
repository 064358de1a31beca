/*
 * Stand-in for firebase-messaging's FirebaseMessagingService: a Service whose start command turns
 * an Intent with the action com.google.firebase.MESSAGING_EVENT into a RemoteMessage (its string
 * extras are the message's data) and hands it to onMessageReceived, as the real service does for a
 * push that arrives. onNewToken is called by whoever issues a new token.
 */
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

abstract class FirebaseMessagingService : Service() {

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent?.action == ACTION_MESSAGING_EVENT) {
            val extras = intent.extras
            val data = extras?.keySet()?.mapNotNull { key -> extras.getString(key)?.let { key to it } }?.toMap().orEmpty()
            onMessageReceived(RemoteMessage(data))
        }
        stopSelf(startId)
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null

    open fun onMessageReceived(message: RemoteMessage) {}

    open fun onNewToken(token: String) {}

    companion object {
        const val ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT"
    }
}
