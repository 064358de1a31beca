/*
 * Lifecycle states of a subscription, each mapped by Moshi to an identical JSON name, and the
 * German display label of each.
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

/*
 * Maps each subscription state to a German display label.
 */
fun SubscriptionState?.getHumanReadableSubscriptionState(): String {
    val subscriptionState = this
    if (subscriptionState == null) {
        // A missing state yields the literal text "null", not an empty string.
        return "null"
    }

    // This when is an expression without else, so every enum constant needs a branch or
    // compilation fails.
    return when (subscriptionState) {
        SubscriptionState.ORDERED -> "Bestellt"
        SubscriptionState.PREPARED -> "Vorbereitet"
        SubscriptionState.BLOCKED -> "Blockiert"
        SubscriptionState.ACTIVE -> "Aktiv"
        SubscriptionState.CANCELLATION_PLANNED -> "Kündigung vorgesehen"
        SubscriptionState.CANCELLATION_REQUESTED -> "Kündigung beantragt"
        SubscriptionState.CANCELLED -> "Gekündigt"
        SubscriptionState.CANCELLATION_FAILED -> "Kündigung fehlgeschlagen"
        // EMPTY gives an empty string, unlike null.
        SubscriptionState.EMPTY -> ""
    }
}
