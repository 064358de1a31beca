/*
 * Loads one subscription and its event history by id through the HandyTicket ticket service and
 * publishes them in one state flow. Both loads run on the IO dispatcher, independently, and each
 * merges only its own fields into a copy of the current state.
 */
package talvora.ticketing.module.handyticket.ui.screens.subscriptions.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import talvora.ticketing.sdk.handyticket.HandyTicket

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** The [SubscriptionDetailViewModel] is used to handle the state of the [SubscriptionDetailScreen]. */
internal class SubscriptionDetailViewModel(
  private val id: String,
  private val handyTicket: HandyTicket,
) : ViewModel() {

  /** The state of this view. */
  val state = MutableStateFlow(SubscriptionDetailState())

  /**
   * Both requests start as soon as the view model is created, so the screen does not need to
   * trigger the first load.
   */
  init {
    getSubscription()
    fetchSubscriptionEvents()
  }

  /** Get the subscription. */
  fun getSubscription() {
    viewModelScope.launch(Dispatchers.IO) {
      // A null result leaves the state unchanged, so any previously shown subscription stays
      // visible.
      handyTicket.ticketService.getSubscriptionById(id)?.let {
        state.update { current ->
          current.copy(
            subscription = it,
          )
        }
      }
    }
  }

  /** Fetch the subscription events. */
  fun fetchSubscriptionEvents() {
    viewModelScope.launch(Dispatchers.IO) {
      // The loading flag is set before the request so the screen can show progress until one of
      // the branches below clears it.
      state.update { it.copy(subscriptionEventListIsLoading = true) }
      val result = handyTicket.ticketService.fetchSubscriptionEvents(id)
      result.onSuccess { events ->
        val eventList = events.result.sortedByDescending { it.timeStamp }
        state.update { current ->
          current.copy(
            subscriptionEventListIsLoading = false,
            subscriptionEventList = eventList,
            subscriptionEventListError = null,
          )
        }
      }
      // On failure only the flag and error change, so the last successfully loaded list is kept on
      // screen.
      result.exceptionOrNull()?.let {
        state.update { current ->
          current.copy(
            subscriptionEventListIsLoading = false,
            subscriptionEventListError = it,
          )
        }
      }
    }
  }
}
