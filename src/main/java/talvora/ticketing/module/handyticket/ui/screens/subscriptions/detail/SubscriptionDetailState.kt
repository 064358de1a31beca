/*
 * Holds one snapshot of the subscription detail screen, with separate loading and error fields for
 * the subscription and for its event list, so each can fail or load independently.
 */
package talvora.ticketing.module.handyticket.ui.screens.subscriptions.detail

import talvora.ticketing.sdk.handyticket.models.subscriptions.Subscription
import talvora.ticketing.sdk.handyticket.models.subscriptions.SubscriptionEvent

/**
 * An empty event list by default shows nothing, not an error.
 */
data class SubscriptionDetailState(
  val isLoading: Boolean = false,
  val error: Throwable? = null,
  val subscription: Subscription? = null,
  val subscriptionEventListIsLoading: Boolean = false,
  val subscriptionEventListError: Throwable? = null,
  val subscriptionEventList: List<SubscriptionEvent> = emptyList(),
)
