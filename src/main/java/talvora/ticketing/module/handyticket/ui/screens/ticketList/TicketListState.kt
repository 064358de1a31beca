/*
 * Immutable loading flag and last fetch failure for the ticket list screen.
 */
package talvora.ticketing.module.handyticket.ui.screens.ticketList

data class TicketListState(
    val isLoading: Boolean = false,
    val error: Throwable? = null
)
