/*
 * Pairs an action type string with resource items and an optional message.
 */
package talvora.ticketing.sdk.handyticket.models.subscriptions

data class SubscriptionAction(
    val actionType: String,
    val resources: List<SubscriptionTypeValueItem>,
    val userMessage: String?
)
