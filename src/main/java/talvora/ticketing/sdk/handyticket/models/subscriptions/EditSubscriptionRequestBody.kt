/*
 * Body whose only content is a replacement payment method for a subscription.
 */
package talvora.ticketing.sdk.handyticket.models.subscriptions

data class EditSubscriptionRequestBody(
    val paymentMethod: SubscriptionPaymentMethod
)
