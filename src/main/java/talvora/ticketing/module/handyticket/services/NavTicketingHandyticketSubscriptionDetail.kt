/*
 * Serializable data class holding one id string; copies with equal ids compare equal.
 */
package talvora.ticketing.module.handyticket.services

import kotlinx.serialization.Serializable

@Serializable
data class NavTicketingHandyticketSubscriptionDetail(val id: String)
