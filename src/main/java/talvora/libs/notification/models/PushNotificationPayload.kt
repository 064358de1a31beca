/*
 * Typed form of a push payload: its kind, plus an optional id and URL.
 */
package talvora.libs.notification.models

data class PushNotificationPayload(
    val type: PushNotificationType,
    val id: String? = null,
    val url: String? = null,
)
