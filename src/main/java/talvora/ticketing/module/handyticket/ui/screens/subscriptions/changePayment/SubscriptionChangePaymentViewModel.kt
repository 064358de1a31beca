/*
 * Lets the user switch the payment method of one subscription. On creation it loads the
 * subscription and the user's configured payment methods in the background and merges both into
 * one observable state. changeSubscriptionPaymentMethod sends the chosen method's token to the
 * backend while a loading dialog is shown. On success it requests the subscription list again,
 * shows a confirmation snackbar and calls back on the main thread; on failure it shows an error
 * snackbar.
 */
package talvora.ticketing.module.handyticket.ui.screens.subscriptions.changePayment

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talvora.libs.designsystem.core.services.userfeedback.UserFeedbackService
import talvora.ticketing.sdk.handyticket.HandyTicket
import talvora.ticketing.sdk.handyticket.models.paymentMethod.PaymentMethod
import talvora.ticketing.sdk.handyticket.models.subscriptions.EditSubscriptionRequestBody
import talvora.ticketing.sdk.handyticket.models.subscriptions.SubscriptionPaymentMethod
import talvora.ticketing.sdk.handyticket.models.subscriptions.SubscriptionState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class SubscriptionChangePaymentViewModel(
    context: Context,
    private val subscriptionId: String,
    private val handyTicket: HandyTicket,
    private val userFeedbackService: UserFeedbackService
) : ViewModel() {

    /**
     * Single source of UI state; each update copies the current value, so fields set by the other
     * loader are kept.
     */
    val state = MutableStateFlow(SubscriptionChangePaymentState())

    init {
        // Both loads start at construction and run in parallel on the IO dispatcher; neither waits
        // for the other.
        getSubscription()
        getConfiguredPaymentMethodsFromUser(context)
    }

    fun getSubscription() {
        viewModelScope.launch(Dispatchers.IO) {
            val subscription = handyTicket.ticketService.getSubscriptionById(subscriptionId)
            // A null result leaves the state untouched, so subscription keeps its default value.
            subscription?.let { loaded ->
                state.update {
                    it.copy(
                        subscription = loaded
                    )
                }
            }
        }
    }

    fun getConfiguredPaymentMethodsFromUser(context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            // update applies each copy atomically, so a concurrent change from the other loader is
            // kept.
            state.update {
                it.copy(
                    isLoading = true,
                )
            }
            handyTicket.userService.requestGetConfiguredPaymentMethodsFromUser()
                .onSuccess { methods ->
                    state.update {
                        it.copy(
                            userPaymentMethods = methods,
                            isLoading = false,
                            error = null
                        )
                    }
                }
                .onFailure { failure ->
                    state.update {
                        it.copy(
                            isLoading = false,
                            error = failure
                        )
                    }
                }
        }
    }

    fun changeSubscriptionPaymentMethod(paymentMethod: PaymentMethod, onSuccess: () -> Unit) {
        // Picking the method already in use does nothing and never calls onSuccess. While the
        // subscription is not loaded, the right side is null, so any method with a non-null id
        // goes through.
        if (paymentMethod.id == state.value.subscription?.currentPaymentMethodId) return
        viewModelScope.launch(Dispatchers.IO) {
            userFeedbackService.showLoadingDialog()
            // Sends the chosen method's payment token, or an empty string when it has none.
            val result = handyTicket.ticketService.editSubscription(
                subscriptionId = subscriptionId,
                editSubscriptionRequestBody = EditSubscriptionRequestBody(
                    paymentMethod = SubscriptionPaymentMethod(
                        payload = "",
                        paymentToken = paymentMethod.paymentToken ?: ""
                    )
                )
            )
            if (result.isSuccess) {
                // After a successful edit, subscriptions in all the listed states are requested
                // again before the confirmation is shown.
                handyTicket.ticketService.getSubscriptions(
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
                userFeedbackService.hideLoadingDialog()
                userFeedbackService.showSnackbar(
                    "Die Zahlungsmethode wurde aktualisiert"
                )
                // The coroutine runs on IO, so the callback is switched to the main thread where
                // it may safely touch UI.
                withContext(Dispatchers.Main) {
                    onSuccess()
                }
            } else {
                // On failure the dialog is closed and an error snackbar is shown, but onSuccess is
                // not called.
                userFeedbackService.hideLoadingDialog()
                userFeedbackService.showSnackbar(
                    "Die Zahlungsmethode konnte nicht geändert werden",
                    type = UserFeedbackService.Companion.SnackbarType.Error
                )
            }
        }
    }
}
