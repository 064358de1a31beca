/*
 * Carries a single ticket id as a kotlinx-serializable value.
 */
package talvora.ticketing.module.handyticket.services

import kotlinx.serialization.Serializable

@Serializable
data class NavTicketingHandyticketTicket(val ticketId: String)
