/*
 * One page of tickets, with the paging data that places it.
 */
package talvora.ticketing.sdk.handyticket.models.ticket

data class TicketList(
        val tickets: List<Ticket>,
        val paging: TicketListPaging
)
