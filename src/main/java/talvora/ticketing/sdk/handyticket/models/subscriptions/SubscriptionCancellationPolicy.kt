/*
 * Holds a cancellation deadline, an integer price and a description text.
 */
package talvora.ticketing.sdk.handyticket.models.subscriptions

import java.util.Calendar

data class SubscriptionCancellationPolicy(
    val cancellationDeadline: Calendar,
    val price: Int,
    val description: String
)
