/*
 * Maps each subscription state to a German display label.
 */
package talvora.ticketing.sdk.handyticket.models.subscriptions

fun getHumanReadableSubscriptionState(subscriptionState: SubscriptionState?): String {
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
