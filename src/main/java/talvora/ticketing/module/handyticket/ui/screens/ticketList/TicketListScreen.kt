/*
 * Shows the user's tickets as a scrollable list of cards with pull-to-refresh, and opens a
 * ticket's screen when its card is tapped. The view model's load state and ticket list are
 * collected as lifecycle-aware state, so each new emission recomposes the list. Pulling down calls
 * requestAllTickets on the same view model.
 */
package talvora.ticketing.module.handyticket.ui.screens.ticketList

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Card
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.talvora.libs.designsystem.core.components.pullToRefresh.PullToRefresh
import talvora.ticketing.module.handyticket.services.NavTicketingHandyticketTicket
import org.koin.androidx.compose.koinViewModel

/**
 * When no model is passed, Koin supplies the TicketListViewModel.
 */
@Composable
fun TicketListScreen(
    navController: NavController,
    model: TicketListViewModel = koinViewModel()
) {
    // Reading value here means each emission from either flow redraws the whole screen.
    val ticketListState = model.state.collectAsStateWithLifecycle().value
    val ticketList = model.stateTicketList.collectAsStateWithLifecycle().value
    Scaffold(topBar = {
        TopBar()
    }) { innerPadding ->
        PullToRefresh(innerPadding, model::requestAllTickets) {
            // Remembered, so the scroll position survives recompositions caused by new emissions.
            val listState = rememberLazyListState()
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                contentPadding = PaddingValues(12.dp),
                state = listState,
            ) {
                // This check and the next negate isLoading, so at most one of the two rows
                // appears. If tickets exist, neither appears, and the old cards stay visible
                // during a refresh.
                if (ticketListState.isLoading && ticketList.isEmpty()) {
                    item {
                        LoadingItem()
                    }
                }
                if (!ticketListState.isLoading && ticketList.isEmpty()) {
                    item {
                        EmptyItem()
                    }
                }
                // Each item is a card plus a 12dp spacer, and spacedBy adds another 12dp, so cards
                // end up 24dp apart.
                items(ticketList) { ticket ->
                    Card(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable(onClick = {
                                navController.navigate(NavTicketingHandyticketTicket(ticket.ticketId))
                            })
                    ) {
                        // The card's content comes from the ticket object alone.
                        TicketCardContent(ticket)
                    }
                    Spacer(modifier = Modifier.height(12.dp))
                }
            }
        }
    }
}
