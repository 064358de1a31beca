/*
 * One subscription history entry; Moshi maps JSON key timestamp to timeStamp, and amount and
 * currency are nullable.
 */
package talvora.ticketing.sdk.handyticket.models.subscriptions

import com.squareup.moshi.Json

import java.util.Calendar

data class SubscriptionEvent(
    val type: SubscriptionEventType,
    @Json(name = "timestamp") val timeStamp: Calendar,
    val description: String,
    val amount: Int?,
    val currency: String?
)
