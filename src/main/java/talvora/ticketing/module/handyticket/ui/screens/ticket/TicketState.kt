/*
 * Immutable snapshot of the ticket screen: loading flag, last error and loaded ticket.
 */
package talvora.ticketing.module.handyticket.ui.screens.ticket

import talvora.ticketing.sdk.handyticket.models.ticket.Ticket

data class TicketState(
    val isLoading: Boolean = false,
    val error: Throwable? = null,
    val ticket: Ticket? = null,
)
