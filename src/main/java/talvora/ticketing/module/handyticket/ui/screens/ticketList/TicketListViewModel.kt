/*
 * Drives a ticket list screen by exposing two flows. The ticket service's LiveData feed is turned
 * into a StateFlow of tickets. A separate state flow holds the loading flag and the last error
 * from fetches, which start once at construction and again whenever they are requested.
 */
package talvora.ticketing.module.handyticket.ui.screens.ticketList

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope

import com.talvora.libs.designsystem.core.services.userfeedback.UserFeedbackService

import talvora.ticketing.sdk.handyticket.HandyTicket
import talvora.ticketing.sdk.handyticket.models.ticket.Ticket

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import java.util.concurrent.atomic.AtomicInteger

class TicketListViewModel(
    private val handyTicket: HandyTicket,
    private val userFeedbackService: UserFeedbackService,
) : ViewModel() {

    val state = MutableStateFlow(TicketListState())

    private val pendingRequests = AtomicInteger(0)

    /**
     * Collection stops 5 seconds after the last subscriber leaves, so a quick configuration change
     * keeps the feed running. The list starts empty.
     */
    val stateTicketList: StateFlow<List<Ticket>> = handyTicket.ticketService.tickets
        .asFlow()
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000),
            listOf()
        )

    init {
        requestAllTickets()
    }

    fun requestAllTickets() {
        viewModelScope.launch(Dispatchers.IO) {
            pendingRequests.incrementAndGet()
            state.update { it.copy(isLoading = true) }

            // Tickets arrive through stateTicketList, so this result only settles the loading flag
            // and error.
            val result = handyTicket.ticketService.requestTickets()
            pendingRequests.decrementAndGet()

            // A success clears any earlier error, and a failure stores its Throwable for the UI.
            result
                .onSuccess { state.update { s -> s.copy(isLoading = pendingRequests.get() > 0, error = null) } }
                .onFailure {
                    state.update { s ->
                        s.copy(
                            isLoading = pendingRequests.get() > 0,
                            error = it
                        )
                    }
                }
        }
    }
}
