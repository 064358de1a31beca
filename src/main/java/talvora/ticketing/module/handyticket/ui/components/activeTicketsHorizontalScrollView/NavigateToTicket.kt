/*
 * Captures a ticket and, when invoked with no arguments, navigates the app's navigation controller
 * to that ticket's screen.
 */
package talvora.ticketing.module.handyticket.ui.components.activeTicketsHorizontalScrollView

import androidx.navigation.NavController
import talvora.ticketing.module.handyticket.services.HandyTicketModuleNavigationService
import talvora.ticketing.module.handyticket.services.NavTicketingHandyticketTicket
import talvora.ticketing.sdk.handyticket.models.ticket.Ticket

/**
 * Implementing () -> Unit lets an instance be passed wherever a plain click callback is expected.
 */
internal class NavigateToTicket(private val moduleNavigationService: HandyTicketModuleNavigationService,
                                private val ticket: Ticket): () -> Unit {
    override fun invoke() {
        navigateToTicket()
    }

    private fun navigateToTicket() {
        val appNavController: NavController? = moduleNavigationService.appNavController
        // When the service holds no controller, the safe call skips navigation silently; otherwise
        // only the ticket's id goes into the route.
        appNavController?.navigate(NavTicketingHandyticketTicket(
            ticket.ticketId))
    }
}
