/*
 * Immutable snapshot of the subscriptions screen; the defaults describe an idle screen with an
 * empty list.
 */
package talvora.ticketing.module.handyticket.ui.components.activeSubscriptionsView

import talvora.ticketing.sdk.handyticket.models.subscriptions.Subscription

data class ActiveSubscriptionsViewState(
    val isLoading: Boolean = false,
    val error: Throwable? = null,
    val subscriptionList: List<Subscription> = listOf()
)
