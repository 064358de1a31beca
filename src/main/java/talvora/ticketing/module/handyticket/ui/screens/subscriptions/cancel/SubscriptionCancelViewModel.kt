/*
 * Loads one subscription by id into a single state flow, fetches its cancellation policies and
 * offers, and runs the cancellation itself. The constructor triggers the subscription load.
 * cancelSubscription later reads that subscription back from state to pick the matching configured
 * payment method. All service calls run in viewModelScope on the IO dispatcher. User feedback goes
 * either into the state object or through the loading dialog and snackbars of UserFeedbackService.
 */
package talvora.ticketing.module.handyticket.ui.screens.subscriptions.cancel

import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talvora.libs.designsystem.core.services.userfeedback.UserFeedbackService
import talvora.ticketing.module.handyticket.R
import talvora.ticketing.sdk.handyticket.HandyTicket
import talvora.ticketing.sdk.handyticket.models.subscriptions.DeleteSubscriptionRequestBody
import talvora.ticketing.sdk.handyticket.models.subscriptions.SubscriptionCancellationOffer
import talvora.ticketing.sdk.handyticket.models.subscriptions.SubscriptionCancellationPolicy
import talvora.ticketing.sdk.handyticket.models.subscriptions.SubscriptionPaymentMethod
import talvora.ticketing.sdk.handyticket.models.subscriptions.SubscriptionState
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SubscriptionCancelViewModel(
    context: Context,
    private val subscriptionId: String,
    private val handyTicket: HandyTicket,
    private val userFeedbackService: UserFeedbackService
) : ViewModel() {

    /**
     * Every update copies the current value and replaces only some fields, so subscription,
     * policies, loading flag and error all live in one object that the UI observes.
     */
    val state = MutableStateFlow(SubscriptionCancelState())

    init {
        // cancelSubscription takes currentPaymentMethodId from the subscription stored here, so a
        // cancellation depends on this load having emitted first.
        getSubscription()
    }

    fun getSubscription() {
        viewModelScope.launch(Dispatchers.IO) {
            // A null result leaves the state untouched, and no error is recorded.
            handyTicket.ticketService.getSubscriptionById(subscriptionId)?.let {
                state.emit(state.value.copy(subscription = it))
            }
        }
    }


    fun getSubscriptionCancellationPolicies(context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            // Loading is flagged before the request starts, so the UI can react while the policies
            // call is pending.
            state.emit(state.value.copy(isLoading = true))

            handyTicket.ticketService.getSubscriptionCancellationPolicies(subscriptionId = subscriptionId)
                .onSuccess { result ->
                    state.emit(state.value.copy(isLoading = false, error = null, subscriptionCancellationPolicyList = result))
                }.onFailure {
                    state.emit(state.value.copy(isLoading = false, error = it))
                }
        }
    }

    /**
     * This suspend overload writes nothing to state and hands the raw Result to the caller, which
     * decides how to handle a failure.
     */
    suspend fun getSubscriptionCancellationPolicies(cancellationDeadline: Calendar): Result<SubscriptionCancellationOffer> {
        return handyTicket.ticketService.getSubscriptionCancellationPolicy(
            subscriptionId = subscriptionId,
            validFrom = cancellationDeadline
        )
    }

    fun cancelSubscription(
        context: Context,
        cancellationPolicy: SubscriptionCancellationPolicy,
        onSuccess: () -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {

            // From here on, every exit path hides this dialog before it shows a snackbar.
            userFeedbackService.showLoadingDialog()

            // The offer token is fetched again for the chosen policy's deadline. A failed call, a
            // missing offer or a missing token all collapse to null and are only logged.
            val offerToken = handyTicket.ticketService
                .getSubscriptionCancellationPolicy(
                    subscriptionId,
                    cancellationPolicy.cancellationDeadline
                )
                .getOrNull()
                ?.cancellationOffer?.offerToken
                .also {
                    if (it == null) Log.e("SubscriptionCancelViewModel", "getSubscriptionCancellationPolicy() failed")
                }

            // Payment method currently assigned to the subscription
            val paymentMethod = handyTicket.userService
                .requestGetConfiguredPaymentMethodsFromUser()
                .getOrNull()?.firstOrNull { paymentMethod ->
                    paymentMethod.id == state.value.subscription?.currentPaymentMethodId
                }
                .also {
                    if (it == null) Log.e(
                        "SubscriptionCancelViewModel",
                        "requestGetConfiguredPaymentMethodsFromUser() failed or empty"
                    )
                }

            // Both lookups must succeed; otherwise the delete request is never sent. return@launch
            // ends only this coroutine, after the dialog is hidden and the error snackbar is
            // shown.
            if (paymentMethod == null || offerToken == null) {
                userFeedbackService.hideLoadingDialog()
                userFeedbackService.showSnackbar(
                    message = context.getString(R.string.handy_ticket_cancel_subscription_error_title),
                    type = UserFeedbackService.Companion.SnackbarType.Error
                )
                return@launch
            }

            // The body pairs the fresh offer token with the payment method's token. A missing
            // payment token is sent as an empty string instead of aborting.
            val result = handyTicket.ticketService.deleteSubscriptionById(
                subscriptionId = subscriptionId,
                deleteSubscriptionRequestBody = DeleteSubscriptionRequestBody(
                    offerToken = offerToken,
                    paymentMethod = SubscriptionPaymentMethod(
                        "",
                        paymentToken = paymentMethod.paymentToken ?: ""
                    )
                )
            )

            // Only the success flag is checked here, and the returned subscription plays no part
            // in the feedback shown.
            if (result.isSuccess) {
                val subscription = result.getOrNull()
                // Reload subscriptions in all states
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
                )

                userFeedbackService.hideLoadingDialog()
                userFeedbackService.showSnackbar(
                    message = context.getString(
                        R.string.handy_ticket_cancel_subscription_request_success_title
                    )
                )

                // The callback is invoked on the main thread because this coroutine runs on IO and
                // the caller may touch UI or navigation.
                withContext(Dispatchers.Main) {
                    onSuccess()
                }
            } else {
                // A failed delete shows the same error title as missing offer or payment data, so
                // the user cannot tell the two cases apart.
                userFeedbackService.hideLoadingDialog()
                userFeedbackService.showSnackbar(
                    message = context.getString(R.string.handy_ticket_cancel_subscription_error_title),
                    type = UserFeedbackService.Companion.SnackbarType.Error
                )
            }
        }
    }
}
