/*
 * Serializable data class holding only a subscriptionId string, encoded as one property.
 */
package talvora.ticketing.module.handyticket.services

import kotlinx.serialization.Serializable

@Serializable
data class NavTicketingHandyticketSubscriptionChangePayment(val subscriptionId: String)
