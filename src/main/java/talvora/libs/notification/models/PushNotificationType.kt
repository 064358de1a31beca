/*
 * Push kinds that Moshi matches by these JSON names, which are the same as NotificationType's keys
 * apart from default.
 */
package talvora.libs.notification.models

import com.squareup.moshi.Json

enum class PushNotificationType {
    @Json(name = "garbage_reminder") GARBAGE_REMINDER,
    @Json(name = "trafficDisruption") TRAFFIC_DISRUPTION,
    @Json(name = "BonusProgram") BONUS_PROGRAM,
    @Json(name = "open_url") OPEN_URL,
}
