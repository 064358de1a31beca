/*
 * Posts a notification built from a NotificationMessage, after first registering that message's
 * channel with the system NotificationManager. Any exception along the way becomes a failed Result
 * instead of being thrown.
 */
package talvora.libs.notification.services

import android.app.NotificationManager
import android.content.Context
import talvora.libs.notification.models.NotificationMessage
import java.util.UUID

/**
 * This class can display notifications.
 */
class NotificationService(private val context: Context) {

    fun displayNotification(notificationMessage: NotificationMessage): Result<Unit> {
        return runCatching {
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // creating a random id less conflicting
            val notifyId = UUID.randomUUID().hashCode()

            // create/update the notification channel for this notification:
            val channel = notificationMessage.getNotificationChannel(context)
            notificationManager.createNotificationChannel(channel)

            val notification = notificationMessage.getNotification(context)
            // The id is random, so every call posts a separate notification instead of replacing
            // an earlier one.
            notificationManager.notify(notifyId, notification)
        }
    }
}
