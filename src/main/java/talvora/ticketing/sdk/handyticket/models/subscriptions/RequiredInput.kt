/*
 * Pairs an input item identifier with its value, immutably.
 */
package talvora.ticketing.sdk.handyticket.models.subscriptions

data class RequiredInput(
    val itemId: String,
    val value: String
)
