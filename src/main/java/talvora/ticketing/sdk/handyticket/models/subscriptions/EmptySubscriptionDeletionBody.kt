/*
 * Declares no properties, so instances carry no data, and as a plain class they compare by
 * identity.
 */
package talvora.ticketing.sdk.handyticket.models.subscriptions

class EmptySubscriptionDeletionBody
