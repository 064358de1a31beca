/*
 * Immutable state for cancelling a subscription: the subscription, which is null until loaded, a
 * loading flag, an optional error and the cancellation policies, which are empty by default.
 */
package talvora.ticketing.module.handyticket.ui.screens.subscriptions.cancel

import talvora.ticketing.sdk.handyticket.models.subscriptions.Subscription
import talvora.ticketing.sdk.handyticket.models.subscriptions.SubscriptionCancellationPolicy

data class SubscriptionCancelState(
    val subscription: Subscription? = null,
    val isLoading: Boolean = false,
    val error: Throwable? = null,
    val subscriptionCancellationPolicyList: List<SubscriptionCancellationPolicy> = emptyList()
)
