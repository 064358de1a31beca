/*
 * Pairs a resource type with its value, as listed in a subscription action.
 */
package talvora.ticketing.sdk.handyticket.models.subscriptions

data class SubscriptionTypeValueItem(val type: String, val value: String)
