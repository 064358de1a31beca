/*
 * Carries a payment payload string together with its payment token.
 */
package talvora.ticketing.sdk.handyticket.models.subscriptions

data class SubscriptionPaymentMethod(
    val payload: String,
    val paymentToken: String
)
