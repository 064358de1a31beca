/*
 * Body naming the offer token and the payment method of the subscription being deleted.
 */
package talvora.ticketing.sdk.handyticket.models.subscriptions

data class DeleteSubscriptionRequestBody(
    val offerToken: String,
    val paymentMethod: SubscriptionPaymentMethod
)
