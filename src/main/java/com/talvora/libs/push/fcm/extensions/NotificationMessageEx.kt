/*
 * Builds a NotificationMessage from the data map of a Firebase RemoteMessage, reading the "title",
 * "message" and "payload" keys. Any missing text is replaced by "-". The payload string is parsed
 * into a JSONObject. The icon and colour pass through exactly as the caller supplied them. The
 * style is always LARGE_TEXT, whatever the incoming message contains.
 */
package com.talvora.libs.push.fcm.extensions

import android.content.Context
import android.util.Log
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.google.firebase.messaging.RemoteMessage
import talvora.libs.notification.models.NotificationMessage
import org.json.JSONObject

/**
 * Extracts title, message and payload from a Firebase RemoteMessage to
 * attach it internally to Core.
 *
 * If title or message is null a default dash will be set as this is a requirement in Core
 *
 * @param context Context needed internally
 * @param remoteMessage RemoteMessage from Firebase
 * @param smallIcon Icon shown in the notification if the parameter is not set in Core the icon from the manifest will be used instead from the developer.
 * @param backgroundColor Background-Color of the smallIcon
 * @throws org.json.JSONException if the payload is no valid JSON
 * @return NotificationMessage
 * @see NotificationMessage
 */
internal fun NotificationMessage.Companion.from(
    context: Context,
    remoteMessage: RemoteMessage,
    @DrawableRes smallIcon: Int? = null,
    @ColorRes backgroundColor: Int? = null,
): NotificationMessage {

    Log.d("PushNotificationService", "from() called with: remoteMessage = $remoteMessage")

    fun extractPayload(remoteMessage: RemoteMessage): JSONObject? {
        // The map is read twice here; the !! on the second read holds because this check has just
        // seen a non-null value under the same key.
        return if (remoteMessage.data["payload"] != null) {
            JSONObject(remoteMessage.data["payload"]!!)
        } else {
            null
        }
    }

    fun extractDeeplink(@Suppress("UNUSED_PARAMETER") remoteMessage: RemoteMessage): String? {
        //TODO: This is not yet implemented in the FCM payload.
        return null
    }

    // Extract title & message from the Firebase data payload.
    var title: String? = null
    var message: String? = null
    val extractedDeeplink: String? = extractDeeplink(remoteMessage)
    val extractedPayload: JSONObject? = extractPayload(remoteMessage)

    // Text is read only from the data map, so a message that carries its title and body solely in
    // Firebase's notification block ends up with "-" for both.
    title = remoteMessage.data["title"]
    message = remoteMessage.data["message"]

    Log.d("PushNotificationService", "Extracted title (notification): $title")
    Log.d("PushNotificationService", "Extracted message (notification): $message")
    Log.d("PushNotificationService", "Extracted deeplink: $extractedDeeplink")

    // Example: data {title: "Hi", payload: "{}"} yields title "Hi", message "-" and an empty
    // JSONObject as the payload.
    return NotificationMessage(
        title = if (title != null) title else "-", //Default "-" because this value is not allowed to be null at Core
        message = if (message != null) message else "-", //Default "-" because this value is not allowed to be null at Core
        smallIconRes = smallIcon,
        backgroundColor = backgroundColor,
        payload = extractedPayload,
        style = NotificationMessage.Style.LARGE_TEXT
    )
}
