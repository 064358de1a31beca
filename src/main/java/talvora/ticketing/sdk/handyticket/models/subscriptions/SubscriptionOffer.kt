/*
 * Pairs a list of offer codes with a single offer token string.
 */
package talvora.ticketing.sdk.handyticket.models.subscriptions

data class SubscriptionOffer(
    val offerCodes: List<String>,
    val offerToken: String
)
