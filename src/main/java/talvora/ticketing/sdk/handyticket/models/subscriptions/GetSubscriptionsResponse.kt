/*
 * Holds a page of subscriptions together with their overall count.
 */
package talvora.ticketing.sdk.handyticket.models.subscriptions

data class GetSubscriptionsResponse(
    val totalCount: Int,
    val results: List<Subscription>
)
