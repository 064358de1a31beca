/*
 * Receives Firebase Cloud Messaging callbacks and turns them into work for injected services. A
 * new registration token goes to the token service under "fcm" with an empty list, on a background
 * coroutine. An incoming message becomes a NotificationMessage that uses icon and color resources
 * read from the two caches, and a NotificationService shows it. The dependencies are resolved
 * through Koin, so Koin must be started before a callback reads them. Every failure is logged and
 * none is rethrown.
 */
package com.talvora.libs.push.fcm.servicesBackground

import android.util.Log
import com.talvora.libs.push.fcm.extensions.from
import com.talvora.libs.push.fcm.services.FcmPushNotificationColorResCache
import com.talvora.libs.push.fcm.services.FcmPushNotificationIconResCache
import com.talvora.libs.push.fcm.services.FcmTokenService
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import talvora.libs.notification.models.NotificationMessage
import talvora.libs.notification.services.NotificationService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

internal class DefaultFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * Koin resolves the injected value lazily, on first access, so an undefined binding fails
     * inside the callback's try block.
     */
    private val tokenService: FcmTokenService by inject()
    private val iconResCacheService: FcmPushNotificationIconResCache by inject()
    private val colorResCacheService: FcmPushNotificationColorResCache by inject()

    override fun onCreate() {
        super.onCreate()
        Log.d(LOG_TAG, "onCreate")
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d(LOG_TAG, "onDestroy")
    }

    /**
     * Called when a new FCM registration token is issued; registers it with the token service
     * on a background coroutine and logs the outcome.
     */
    override fun onNewToken(token: String) {
        // A fresh scope is created for each token, so onNewToken returns at once and the
        // registration finishes later.
        CoroutineScope(Dispatchers.Default).launch {
            try {
                val pushTokenResult = tokenService.registerToken("fcm", token, emptyList())
                if (pushTokenResult.isSuccess) {
                    Log.d(LOG_TAG, "tokenService.registerToken(token): SUCCESS")
                }

                // A failure carried in the Result is logged here, while the outer catch handles
                // anything the call throws.
                pushTokenResult.exceptionOrNull()?.let {
                    Log.e(LOG_TAG, "tokenService.registerToken(token): ${it.message}")
                }
            } catch (t: Throwable) {
                Log.e(LOG_TAG, "tokenService.registerToken(token): ${t.message}")
            }
        }
    }

    /**
     * Builds a [NotificationMessage] from the received message, using the cached icon and color
     * resources, and displays it through [NotificationService].
     */
    override fun onMessageReceived(message: RemoteMessage) {
        // This runs synchronously, and the whole body sits in the try block so that a bad payload
        // or a missing resource is only logged.
        try {
            Log.d(LOG_TAG, "onMessageReceived()")
            Log.d(LOG_TAG, "remoteMessage: $message")

            // Both caches are read on every message, so new values apply to the next notification.
            val iconResId = iconResCacheService.get()
            Log.d(LOG_TAG, "iconResCacheService.get(): $iconResId")

            val colorResId = colorResCacheService.get()
            Log.d(LOG_TAG, "colorResCacheService.get(): $colorResId")

            val notificationMessage = NotificationMessage.from(this, message, iconResId, colorResId)
            Log.d(LOG_TAG, "notificationMessage: $notificationMessage")

            val notificationService = NotificationService(this)
            val displayNotificationResult = notificationService.displayNotification(notificationMessage)
            if (displayNotificationResult.isSuccess) {
                Log.d(LOG_TAG, "onMessageReceived() success")
            }

            displayNotificationResult.exceptionOrNull()?.let {
                Log.d(LOG_TAG, "onMessageReceived() failed: ${it.localizedMessage}")
            }
        } catch (t: Throwable) {
            // If localizedMessage is null, the full stack trace is logged instead.
            Log.d(LOG_TAG, t.localizedMessage ?: t.stackTraceToString())
        }
    }

    companion object {
        const val LOG_TAG = "DefaultFirebaseMessagingService"
    }
}
