/*
 * Exposes valid tickets, sign-in status and refresh progress to a UI. Tickets and sign-in status
 * are SDK LiveData turned into shared StateFlows; requestAllTickets alone writes the loading and
 * error state.
 */
package talvora.ticketing.module.handyticket.ui.components.activeTicketsHorizontalScrollView

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope

import talvora.ticketing.sdk.handyticket.HandyTicket
import talvora.ticketing.sdk.handyticket.models.ticket.Ticket

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class ActiveTicketsHorizontalScrollViewModel(
    private val handyTicket: HandyTicket
) : ViewModel() {

    /**
     * Carries only loading and error; ticket data reaches the UI through stateTicketList instead.
     */
    val state = MutableStateFlow(ActiveTicketsHorizontalScrollViewState())

    // Only valid tickets are exposed to the UI
    val stateTicketList: StateFlow<List<Ticket>> = handyTicket.ticketService.tickets.asFlow()
        .map { tickets -> tickets.filter { it.isValid() } }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = emptyList()
        )

    /**
     * Seeded with the synchronous check so the first value is the real status; like the ticket
     * list, upstream stays collected 5000 ms after the last subscriber leaves.
     */
    val stateIsAuthenticated: StateFlow<Boolean> = handyTicket.authenticationService.isAuthenticatedLive.asFlow()
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = handyTicket.authenticationService.isAuthenticated()
        )


    fun requestAllTickets() {
        viewModelScope.launch(Dispatchers.IO) {
            // copy keeps any earlier error visible while loading.
            state.emit(state.value.copy(isLoading = true))
            handyTicket.ticketService.requestTickets().onSuccess {
                state.emit(state.value.copy(isLoading = false, error = null))
            }.onFailure {
                // A failure keeps the Throwable; a later success clears it.
                state.emit(state.value.copy(isLoading = false, error = it))
            }
        }
    }

}
