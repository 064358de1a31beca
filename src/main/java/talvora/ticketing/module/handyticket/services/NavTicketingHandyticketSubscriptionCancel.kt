/*
 * Serializable data class holding a single subscriptionId string; instances are equal when their
 * ids match.
 */
package talvora.ticketing.module.handyticket.services

import kotlinx.serialization.Serializable

@Serializable
data class NavTicketingHandyticketSubscriptionCancel(val subscriptionId: String)
