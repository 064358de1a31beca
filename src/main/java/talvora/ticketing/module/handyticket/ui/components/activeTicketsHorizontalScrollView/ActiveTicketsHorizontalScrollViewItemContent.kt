/*
 * Renders one item of a horizontal lazy list of active tickets. The ticket is taken from items by
 * index. The first ticket of stateTicketList gets a 16 dp spacer before it. Each ticket is shown
 * as a card of fixed width, whose body comes from ActiveTicketsHorizontalScrollViewCardContent and
 * whose click handler is an ActiveTicketsHorizontalScrollViewCardClick.
 */
package talvora.ticketing.module.handyticket.ui.components.activeTicketsHorizontalScrollView

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import talvora.ticketing.module.handyticket.services.HandyTicketModuleNavigationService
import talvora.ticketing.sdk.handyticket.models.ticket.Ticket

class ActiveTicketsHorizontalScrollViewItemContent(
    private var items: List<Ticket>,
    private var stateTicketList: List<Ticket>,
    private var cardWidth: Dp,
    private var moduleNavigationService: HandyTicketModuleNavigationService
) : Function4<LazyItemScope, Int, Composer, Int, Unit>  {

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun invoke(
        p1: LazyItemScope,
        p2: Int,
        p3: Composer?,
        p4: Int
    ) {
        // p2 is the item index; an index outside items throws.
        val ticket = items[p2];

        // Das erste Ticket erhält links einen horizontalen Abstand
        if (stateTicketList.indexOf(ticket) == 0)
        {
            // indexOf compares by equality and gives -1 for a ticket missing from stateTicketList,
            // so only a ticket equal to that list's first element gets the spacer.
            Spacer(modifier = Modifier.width(16.dp))
        }

        // Die ActiveTicketCards erhalten horizontalen Platz
        val ticketCardModifier: Modifier = Modifier.width(cardWidth)

        // Die ActiveTicketCards erhalten einen Onclick-Handler
        val ticketCardOnClick = remember(
            moduleNavigationService, ticket
        ) {
            // Both the service and the ticket are remember keys, so a new handler is built only
            // when either of them changes between recompositions.
            ActiveTicketsHorizontalScrollViewCardClick(
                moduleNavigationService,
                ticket
            )
        }

        Card (
            modifier = ticketCardModifier,
            onClick = ticketCardOnClick,
            content = ActiveTicketsHorizontalScrollViewCardContent(ticket)
        )
    }
}
