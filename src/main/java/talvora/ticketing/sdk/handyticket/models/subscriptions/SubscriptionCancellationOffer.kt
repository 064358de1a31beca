/*
 * Bundles an offer response with the date it applies from and a title.
 */
package talvora.ticketing.sdk.handyticket.models.subscriptions

import java.util.Calendar

data class SubscriptionCancellationOffer(
    val cancellationOffer: OfferResponse,
    val validFrom: Calendar,
    val title: String,
)
