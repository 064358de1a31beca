/*
 * Fetches the user's subscriptions through the HandyTicket ticket service and exposes them as
 * ActiveSubscriptionsViewState. Calling requestActiveSubscriptions first marks the state as
 * loading, then replaces it with either the filtered list or the failure.
 */
package talvora.ticketing.module.handyticket.ui.components.activeSubscriptionsView

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import talvora.ticketing.sdk.handyticket.HandyTicket
import talvora.ticketing.sdk.handyticket.models.subscriptions.SubscriptionState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class ActiveSubscriptionsViewModel(
    private val handyTicket: HandyTicket
) : ViewModel() {
    /**
     * Every update copies the current value, so fields not named in a copy, such as an earlier
     * error, carry over into the next state.
     */
    val state: MutableStateFlow<ActiveSubscriptionsViewState> = MutableStateFlow(ActiveSubscriptionsViewState())
    fun requestActiveSubscriptions() {
        // Runs on the IO dispatcher to keep the service call off the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            state.emit(state.value.copy(isLoading = true))
            // Asks for every listed state, including blocked and cancelled ones, so the end-date
            // filter below is the only narrowing.
            val result = handyTicket.ticketService.getSubscriptions(
                999,
                HandyTicket.kvpId,
                arrayOf(
                    SubscriptionState.ACTIVE,
                    SubscriptionState.ORDERED,
                    SubscriptionState.PREPARED,
                    SubscriptionState.BLOCKED,
                    SubscriptionState.CANCELLED,
                    SubscriptionState.CANCELLATION_PLANNED,
                    SubscriptionState.CANCELLATION_FAILED,
                    SubscriptionState.CANCELLATION_REQUESTED
                ),
                null
            )
            if (result.isSuccess) {
                // Keep subscriptions without an end date or whose end date is still in the future
                val list = result.getOrThrow().results.filter {
                    // For example, a validTo one hour ahead passes the filter, while one a second
                    // in the past is dropped.
                    it.validTo == null || (it.validTo?.timeInMillis ?: Long.MAX_VALUE) > System.currentTimeMillis()
                }
                state.emit(state.value.copy(isLoading = false, subscriptionList = list, error = null))
            }
            // A failed result skips the success branch, so only one of the two emits follows the
            // loading state.
            result.exceptionOrNull()?.let {
                state.emit(state.value.copy(isLoading = false, error = it))
            }
        }
    }
}
