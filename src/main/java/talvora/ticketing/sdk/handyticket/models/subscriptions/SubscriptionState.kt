/*
 * Lifecycle states of a subscription, each mapped by Moshi to an identical JSON name.
 */
package talvora.ticketing.sdk.handyticket.models.subscriptions

import com.squareup.moshi.Json

enum class SubscriptionState {
    @Json(name = "ORDERED")
    ORDERED,

    @Json(name = "PREPARED")
    PREPARED,

    @Json(name = "BLOCKED")
    BLOCKED,

    @Json(name = "ACTIVE")
    ACTIVE,

    @Json(name = "CANCELLATION_PLANNED")
    CANCELLATION_PLANNED,

    @Json(name = "CANCELLATION_REQUESTED")
    CANCELLATION_REQUESTED,

    @Json(name = "CANCELLED")
    CANCELLED,

    @Json(name = "CANCELLATION_FAILED")
    CANCELLATION_FAILED,

    /**
     * EMPTY is the state that getEmptySubscriptionObject assigns to its placeholder subscription.
     */
    @Json(name = "EMPTY")
    EMPTY
}
