/*
 * Loads subscriptions from the HandyTicket ticket service and publishes loading, result and
 * failure as SubscriptionListState through one state flow. Nothing loads until
 * requestSubscriptions is called. Each call first sets the loading flag and then either replaces
 * the list or records the error.
 */
package talvora.ticketing.module.handyticket.ui.screens.subscriptions.list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import talvora.ticketing.sdk.handyticket.HandyTicket
import talvora.ticketing.sdk.handyticket.models.subscriptions.SubscriptionState

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class SubscriptionListViewModel(private val handyTicket: HandyTicket) : ViewModel() {

    /**
     * Every update copies the current value, so fields that are not named in a copy carry over
     * from the previous state.
     */
    val state: MutableStateFlow<SubscriptionListState> = MutableStateFlow(SubscriptionListState())

    fun requestSubscriptions() {
        // Runs on the IO dispatcher, off the main thread, and is cancelled together with the
        // ViewModel's scope.
        viewModelScope.launch(Dispatchers.IO) {
            state.emit(
                state.value.copy(
                    isLoading = true
                )
            )
            // Requests a single page of up to 999 results for HandyTicket.kvpId in all eight
            // listed states, with no offset.
            handyTicket.ticketService.getSubscriptions(
                limit = 999,
                kvpId = HandyTicket.kvpId,
                states = arrayOf(
                    SubscriptionState.ACTIVE,
                    SubscriptionState.ORDERED,
                    SubscriptionState.PREPARED,
                    SubscriptionState.BLOCKED,
                    SubscriptionState.CANCELLED,
                    SubscriptionState.CANCELLATION_PLANNED,
                    SubscriptionState.CANCELLATION_FAILED,
                    SubscriptionState.CANCELLATION_REQUESTED
                ),
                offset = null
            ).apply {
                // Ends loading and shows only the results of this one page.
                onSuccess { response ->
                    state.emit(
                        state.value.copy(
                            isLoading = false, subscriptionList = response.results, error = null
                        )
                    )
                }
                // Stores the throwable and keeps any list that an earlier call loaded.
                onFailure { throwable ->
                    state.emit(
                        state.value.copy(
                            isLoading = false, error = throwable
                        )
                    )
                }
            }
        }
    }
}
