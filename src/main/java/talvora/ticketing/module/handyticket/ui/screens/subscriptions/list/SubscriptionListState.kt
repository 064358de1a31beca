/*
 * An immutable snapshot of the subscription list screen. Its defaults describe an idle,
 * error-free, empty list.
 */
package talvora.ticketing.module.handyticket.ui.screens.subscriptions.list

import talvora.ticketing.sdk.handyticket.models.subscriptions.Subscription

data class SubscriptionListState(
    val isLoading: Boolean = false,
    val error: Throwable? = null,
    val subscriptionList: List<Subscription> = emptyList()
)
