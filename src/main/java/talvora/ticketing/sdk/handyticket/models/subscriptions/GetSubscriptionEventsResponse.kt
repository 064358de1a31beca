/*
 * Holds a page of subscription events plus their total count.
 */
package talvora.ticketing.sdk.handyticket.models.subscriptions

data class GetSubscriptionEventsResponse(
    val totalCount: Int,
    val result: List<SubscriptionEvent>
)
