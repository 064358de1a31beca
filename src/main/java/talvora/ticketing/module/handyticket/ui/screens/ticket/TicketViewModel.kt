/*
 * Holds the state and actions of a single ticket's screen, keyed by ticketId. Construction loads
 * the ticket into state, which the screen observes. Resending the invoice and deleting the ticket
 * both run on the IO dispatcher. Each wraps its service call in a loading dialog and reports the
 * outcome by snackbar. Only on success does it pop the back stack, on the main thread.
 */
package talvora.ticketing.module.handyticket.ui.screens.ticket

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController

import com.talvora.libs.designsystem.core.services.userfeedback.UserFeedbackService

import talvora.ticketing.sdk.handyticket.HandyTicket

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow

class TicketViewModel(
    val ticketId: String,
    val handyTicket: HandyTicket,
    val userFeedbackService: UserFeedbackService
) : ViewModel() {
    /**
     * Every update copies the current value, so fields other than the one being changed carry over
     * unchanged.
     */
    val state = MutableStateFlow(TicketState())

    init {
        // Loading starts as soon as the view model is created, so the screen needs no separate
        // call to fetch the ticket.
        getTicket()
    }

    fun getTicket() {
        viewModelScope.launch {
            val ticket = handyTicket.ticketService.getTicketById(ticketId)
            // tryEmit on a MutableStateFlow always succeeds; only the ticket field is replaced,
            // leaving isLoading and error as they were.
            state.tryEmit(
                state.value.copy(
                    ticket = ticket
                )
            )
        }
    }

    fun resendInvoice(navController: NavController) {
        viewModelScope.launch(Dispatchers.IO) {
            userFeedbackService.showLoadingDialog()

            val result = handyTicket.ticketService.resendTicketInvoice(
                ticketId
            )
            if (result.isSuccess) {
                // The loading dialog is hidden in both branches, so it never stays up once the
                // service call has returned.
                userFeedbackService.hideLoadingDialog()

                userFeedbackService.showSnackbar(message = "Rechnung wurde zugeschickt")

                // NavController must be used on the main thread, so the pop leaves the IO
                // dispatcher first.
                withContext(Dispatchers.Main) {
                    navController.popBackStack()
                }
            } else {
                userFeedbackService.hideLoadingDialog()
                userFeedbackService.showSnackbar(
                    message = "Rechnung konnte nicht zugeschickt werden",
                    type = UserFeedbackService.Companion.SnackbarType.Error
                )
            }
        }
    }

    fun deleteTicket(navController: NavController) {
        userFeedbackService.showDialog(
            message = "Möchten Sie dieses Ticket wirklich dauerhaft löschen?",
            title = "Ticket löschen",
            confirmButtonText = "Löschen",
            confirmButtonCallback = {
                viewModelScope.launch(Dispatchers.IO) {
                    userFeedbackService.showLoadingDialog()

                    val result = handyTicket.ticketService.deleteTicket(
                        ticketId
                    )
                    // On success the screen is left; on failure it stays open behind an error
                    // snackbar.
                    if (result.isSuccess) {
                        userFeedbackService.hideLoadingDialog()

                        userFeedbackService.showSnackbar(message = "Ticket wurde gelöscht")

                        withContext(Dispatchers.Main) {
                            navController.popBackStack()
                        }
                    } else {
                        userFeedbackService.hideLoadingDialog()
                        userFeedbackService.showSnackbar(
                            message = "Ticket konnte nicht gelöscht werden",
                            type = UserFeedbackService.Companion.SnackbarType.Error
                        )
                    }
                }
            },
            cancelButtonText = "Abbrechen"
        )
    }
}
