/*
 * Limit, offset and total for a returned page of tickets.
 */
package talvora.ticketing.sdk.handyticket.models.ticket

data class TicketListPaging(
        val limit: Int,
        val offset: Int,
        val total: Int)
