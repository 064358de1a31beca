/*
 * Holds the content and display options of one push notification and turns them into an Android
 * Notification. getNotification builds it on the channel named by getChannelId, so the channel
 * from getNotificationChannel must be registered with NotificationManager before posting on
 * Android 8 and later. Tapping the notification fires an ACTION_VIEW intent that carries the
 * payload as extras.
 */
package talvora.libs.notification.models

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build

import androidx.core.app.NotificationCompat

import talvora.libs.notification.R

import java.util.UUID

import org.json.JSONObject

/**
 * Only title and message are required; each null optional field is either skipped or given a
 * default by getNotification.
 */
data class NotificationMessage(
    val title: String,
    val message: String,
    val smallIconRes: Int? = null,
    val largeIconRes: Int? = null,
    val backgroundColor: Int? = null,
    val payload: JSONObject? = null,
    val type: String? = null,
    val isSilent: Boolean = false,
    val isHeartBeat: Boolean = false,
    val deeplink: String? = null,
    val actionButtonDeepLink: String? = null,
    val autoCancel: Boolean = true,
    val style: Style = Style.DEFAULT,
    val isOngoing: Boolean = false,
    val isAutoCancel: Boolean = true
) {

    enum class Style {
        DEFAULT,
        LARGE_IMAGE,
        LARGE_TEXT
    }

    companion object {
        const val DEFAULT_PUSH_CHANNEL_ID = "channel_default"
        const val GARBAGE_PUSH_CHANNEL_ID = "channel_garbage"
        const val DISRUPTION_PUSH_CHANNEL_ID = "channel_disruption"
        const val URL_NOTIFICATION_PUSH_CHANNEL_ID = "channel_url_notification"
        const val BONUS_PUSH_CHANNEL_ID = "channel_bonus"

        const val PUSH_TARGET = "PUSH_TARGET"
        const val PUSH_VALUE = "PUSH_VALUE"

        const val PUSH_KEY_DEEP_LINK = "deeplink"

        const val PUSH_TAG_TITLE = "title"
        const val PUSH_TAG_MESSAGE = "message"
        const val PUSH_TAG_IS_SILENT = "is_silent"
        const val PUSH_TAG_TYPE = "type"
        const val PUSH_TAG_PAYLOAD = "payload"
        const val PUSH_TAG_IS_HEARTBEAT = "heartbeat"
    }

    fun getChannelId(): String {
        return DEFAULT_PUSH_CHANNEL_ID
    }

    /**
     * A channel's settings are fixed once it is created, so its ID must stay the same as
     * getChannelId's; IMPORTANCE_HIGH lets notifications pop up on screen.
     */
    fun getNotificationChannel(context: Context): NotificationChannel {
        return NotificationChannel(
            DEFAULT_PUSH_CHANNEL_ID,
            "Allgemein",
            NotificationManager.IMPORTANCE_HIGH,
        ).apply { description = "Benachrichtigungen für Beispiel-App" }.apply { setShowBadge(true) }
    }

    fun getNotificationPriority(): Int {
        return NotificationCompat.PRIORITY_HIGH
    }

    fun getNotification(context: Context): Notification {
        val builder = NotificationCompat.Builder(context, getChannelId())
            .setContentTitle(title)
            .setContentText(message)

        // A notification cannot be posted without a small icon, so a missing one falls back to the
        // platform's default app icon.
        if (smallIconRes != null) {
            builder.setSmallIcon(smallIconRes)
        } else {
            builder.setSmallIcon(android.R.drawable.sym_def_app_icon)
        }

        backgroundColor?.let { builder.color = backgroundColor }

        largeIconRes?.let {
            // Decodes a bitmap on every build; a resource that cannot be decoded as a bitmap
            // yields null, leaving no large icon.
            builder.setLargeIcon(BitmapFactory.decodeResource(context.resources, largeIconRes))
        }

        // Only LARGE_TEXT changes the layout, by showing the full message when expanded; DEFAULT
        // and LARGE_IMAGE leave the builder's style unset.
        when (style) {
            Style.LARGE_TEXT -> builder.setStyle(NotificationCompat.BigTextStyle().bigText(message))
            Style.DEFAULT, Style.LARGE_IMAGE -> {}
        }

        // A random request code keeps each PendingIntent distinct, since the system treats intents
        // that differ only in extras as equal and would reuse the older one.
        val requestId: Int = UUID.randomUUID().hashCode()

        val baseScheme = context.getString(R.string.deeplink_base_scheme)

        val notificationIntent = Intent(Intent.ACTION_VIEW).apply {
            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            // The URI is the deeplink_base_scheme string followed by the literal "default",
            // whatever the type or deeplink fields hold.
            data = Uri.parse(baseScheme + "default")
        }

        // Add Additional content
        payload?.let {
            // JSONObject.get throws when the payload has no "type" key, so every payload passed in
            // must carry one.
            notificationIntent.putExtra(PUSH_TARGET, payload.get("type").toString())
            notificationIntent.putExtra(PUSH_VALUE, payload.toString())
        }

        val contentIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getActivity(
                context,
                requestId,
                notificationIntent,
                PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            PendingIntent.getActivity(
                context,
                requestId,
                notificationIntent,
                PendingIntent.FLAG_IMMUTABLE
            )
        }

        // isOngoing stops the user from swiping the notification away, and isAutoCancel removes it
        // once tapped; VISIBILITY_PRIVATE hides its content on a secure lock screen.
        builder.setContentIntent(contentIntent)
            .setOngoing(this.isOngoing)
            .setAutoCancel(this.isAutoCancel)
            .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)

        return builder.build()
    }
}
