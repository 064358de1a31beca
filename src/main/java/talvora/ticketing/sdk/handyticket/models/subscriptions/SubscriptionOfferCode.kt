/*
 * Enumerates subscription offer codes; DE_TICKET is the only constant.
 */
package talvora.ticketing.sdk.handyticket.models.subscriptions

enum class SubscriptionOfferCode {
    DE_TICKET
}
