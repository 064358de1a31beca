/*
 * Enumerates two action kinds: updating the payment method and paying a cancellation fee.
 */
package talvora.ticketing.sdk.handyticket.models.subscriptions

enum class SubscriptionActionType {
    PAYMENT_METHOD_UPDATE,
    PAY_CANCELLATION_FEE
}
