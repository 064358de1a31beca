/*
 * Renders one item of the horizontal lazy list of active tickets. The first ticket of
 * stateTicketList gets a 16 dp spacer before it. Each ticket is shown as a card of fixed width,
 * whose body comes from ActiveTicketsHorizontalScrollViewCardContent and whose click navigates to
 * the ticket's screen (NavigateToTicket).
 */
package talvora.ticketing.module.handyticket.ui.components.activeTicketsHorizontalScrollView

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import talvora.ticketing.module.handyticket.services.HandyTicketModuleNavigationService
import talvora.ticketing.module.handyticket.ui.screens.ticketList.TicketCardContent
import talvora.ticketing.sdk.handyticket.models.ticket.Ticket

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ActiveTicketsHorizontalScrollViewItem(
    ticket: Ticket,
    stateTicketList: List<Ticket>,
    cardWidth: Dp,
    moduleNavigationService: HandyTicketModuleNavigationService
) {
    Row {
        // Das erste Ticket erhält links einen horizontalen Abstand
        if (stateTicketList.indexOf(ticket) == 0) {
            // indexOf compares by equality and gives -1 for a ticket missing from stateTicketList,
            // so only a ticket equal to that list's first element gets the spacer.
            Spacer(modifier = Modifier.width(16.dp))
        }

        // Die ActiveTicketCards erhalten horizontalen Platz
        val ticketCardModifier: Modifier = Modifier.width(cardWidth)

        // Die ActiveTicketCards erhalten einen Onclick-Handler; a new handler is built only when
        // the service or the ticket changes between recompositions.
        val ticketCardOnClick = remember(moduleNavigationService, ticket) {
            NavigateToTicket(moduleNavigationService, ticket)
        }

        Card(
            modifier = ticketCardModifier,
            onClick = ticketCardOnClick,
            content = ActiveTicketsHorizontalScrollViewCardContent(ticket)
        )
    }
}

/**
 * The card body: the same summary the ticket list shows.
 */
fun ActiveTicketsHorizontalScrollViewCardContent(ticket: Ticket): @Composable ColumnScope.() -> Unit = {
    TicketCardContent(ticket)
}
