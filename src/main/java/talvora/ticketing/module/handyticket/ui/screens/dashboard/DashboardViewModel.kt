/*
 * Backs the dashboard screen. One DashboardState flow carries the product list, the current user,
 * and their loading and error flags, while active tickets and product favorites are mirrored from
 * the SDK's LiveData into StateFlows. Construction starts the product load and watches the
 * authentication state, so the user is fetched whenever it reports logged in. reloadView repeats
 * both loads and calls the reload callbacks that outside code may assign.
 */
package talvora.ticketing.module.handyticket.ui.screens.dashboard

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import talvora.ticketing.sdk.handyticket.HandyTicket
import talvora.ticketing.sdk.handyticket.deutschlandticket.DeutschlandTicket
import talvora.ticketing.sdk.handyticket.models.product.ProductFavorite
import talvora.ticketing.sdk.handyticket.models.ticket.Ticket
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class DashboardViewModel(val handyTicket: HandyTicket) : ViewModel() {

    // Triggers from outside to reload active tickets
    var triggerReloadActiveTicketsFunction: (() -> Unit)? = null
    var triggerReloadActiveSubscriptionsFunction: (() -> Unit)? = null

    val state = MutableStateFlow(DashboardState())
    /**
     * Upstream collection stops 5 seconds after the last collector leaves, and emptyList() is
     * exposed until the first value arrives.
     */
    val activeTickets: StateFlow<List<Ticket>> = handyTicket.ticketService.tickets
        .asFlow()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    val stateFavoriteTicketList: StateFlow<List<ProductFavorite>> = handyTicket.productService.productFavoritesLive
        .asFlow()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    private val isAuthenticatedObserver = Observer<Boolean> { isUserLoggedIn ->
        if (isUserLoggedIn) {
            loadTicketingUser()
        }
    }

    init {
        loadAvailableTickets()

        // Each true emission, including the current value delivered on registration, starts
        // another user request.
        handyTicket.authenticationService.isAuthenticatedLive.observeForever(isAuthenticatedObserver)
    }

    suspend fun reloadView(){
        loadAvailableTickets()
        loadTicketingUser()
        triggerReloadActiveTicketsFunction?.invoke()
        triggerReloadActiveSubscriptionsFunction?.invoke()
        // The loads above run in their own coroutines and are not awaited, so they may still be in
        // progress when this pause ends.
        delay(500)
    }

    private fun loadAvailableTickets() {
        // The flag is set before the coroutine is launched, so collectors see loading immediately.
        state.update { it.copy(availableTicketsLoading = true) }
        viewModelScope.launch(Dispatchers.IO) {
            handyTicket.productService.configurations()
                .onSuccess { configs ->
                    val mutableConfigs = configs.toMutableList().apply {
                        // The DeutschlandTicket configuration is always inserted first, ahead of
                        // the fetched ones. On failure no list is written.
                        add(0, DeutschlandTicket.getDeutschlandTicketProductConfiguration())
                    }
                    state.update { it.copy(availableTicketsError = null, availableTicketsLoading = false, availableTicketsAsProductConfigurations = mutableConfigs) }
                }
                .onFailure { error ->
                    state.update { it.copy(availableTicketsLoading = false, availableTicketsError = error) }
                }
        }
    }

    private fun loadTicketingUser() {
        viewModelScope.launch(Dispatchers.IO) {
            state.update { it.copy(userLoading = true) }
            handyTicket.userService.requestCurrentUser()
                .onSuccess { user ->
                    state.update { it.copy(userLoading = false, user = user, userError = null) }
                }
                .onFailure { error ->
                    // A failed request clears any previously loaded user instead of keeping it.
                    state.update { it.copy(userLoading = false, user = null, userError = error) }
                }
        }
    }

    override fun onCleared() {
        handyTicket.authenticationService.isAuthenticatedLive.removeObserver(isAuthenticatedObserver)
        super.onCleared()
    }

}
