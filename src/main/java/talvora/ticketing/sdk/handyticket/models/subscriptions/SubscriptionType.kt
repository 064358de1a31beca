/*
 * Enum of subscription kinds; PAYMENT_METHOD is its only value.
 */
package talvora.ticketing.sdk.handyticket.models.subscriptions

enum class SubscriptionType() {
    PAYMENT_METHOD
}
