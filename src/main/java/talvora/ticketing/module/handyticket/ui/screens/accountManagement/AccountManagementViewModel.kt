/*
 * Drives the account management screen: it loads the current user and their payment methods from
 * the HandyTicket SDK, deletes the account or single payment methods after a confirmation dialog,
 * logs out, and reads or changes whether ticket purchases must be secured. Every operation writes
 * its outcome into one shared MutableStateFlow by copying the current AccountManagementState and
 * replacing only its own fields. Network calls run in viewModelScope on Dispatchers.IO. Failures
 * are reported through UserFeedbackService snackbars or dialogs instead of being thrown.
 */
package talvora.ticketing.module.handyticket.ui.screens.accountManagement

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talvora.libs.designsystem.core.services.userfeedback.UserFeedbackService
import talvora.ticketing.module.handyticket.R
import talvora.ticketing.module.handyticket.services.HandyTicketSecurePurchaseService
import talvora.ticketing.sdk.handyticket.HandyTicket
import talvora.ticketing.sdk.handyticket.models.paymentMethod.PaymentMethod
import talvora.ticketing.sdk.handyticket.models.paymentMethod.PaymentMethodType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Methods that show messages take a Context because strings are resolved at call time; the view
 * model keeps no Context of its own.
 */
class AccountManagementViewModel(
    val handyTicket: HandyTicket,
    val handyTicketSecurePurchaseService: HandyTicketSecurePurchaseService,
    val userFeedbackService: UserFeedbackService
) : ViewModel() {

    // live data
    val state = MutableStateFlow(AccountManagementState())

    init {
        // Runs during construction, before any collector subscribes, so the first state already
        // holds the stored secure-purchase setting, or false if reading it failed.
        stateIsSecureTicketPurchases()
    }

    // functions
    /**
     * Function to reload view data
     */
    suspend fun reloadView(context: Context) {
        // getUserInfo and getConfiguredPaymentMethodsFromUser each launch their own coroutine and
        // return at once, so both requests run in parallel and are not awaited here.
        getUserInfo(context)
        getConfiguredPaymentMethodsFromUser(context)
        // This fixed 300 ms pause is the only suspension, so reloadView returns after it whether
        // or not the two loads have finished.
        delay(300)
    }

    /**
     * Function to get user info
     *
     * @param context context used to resolve strings
     */
    fun getUserInfo(context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            // The loading flag is set before the request so the screen can show progress; each
            // branch below clears it again.
            state.update { it.copy(userIsLoading = true) }
            // @TODO Implement Cache logic
            val result = handyTicket.userService.requestCurrentUser()
            // A Result is either success or failure, so exactly one of the two branches below runs
            // and the loading flag is always reset.
            if (result.isSuccess) {
                val output = result.getOrThrow()
                state.update {
                    it.copy(
                        user = output,
                        userIsLoading = false,
                    )
                }
            }
            val error = result.exceptionOrNull()
            if (error != null) {
                state.update {
                    it.copy(
                        userIsLoading = false
                    )
                }
                // On failure the previous user stays in state; only the flag is cleared and
                // the snackbar is shown.
                userFeedbackService.showSnackbar(
                    context.getString(
                        R.string.handy_ticket_account_user_data_fail_title
                    ), UserFeedbackService.Companion.SnackbarType.Error
                )
            }
        }
    }

    fun deleteCurrentUser(context: Context, onSuccess: () -> Unit) {
        val message = context.getString(R.string.dialog_handy_ticket_delete_account_title)
        val textBtn = context.getString(R.string.dialog_handy_ticket_delete_account_positive_button)
        userFeedbackService.showDialog(message, confirmButtonText = textBtn,
            confirmButtonCallback = {
                viewModelScope.launch(Dispatchers.IO) {
                    // This runs only after the user confirms the dialog; dismissing it sends no
                    // request.
                    val result = handyTicket.userService.requestDeleteCurrentUser()
                    if (result.isSuccess) {
                        state.tryEmit(
                            state.value.copy(
                                user = null
                            )
                        )
                        userFeedbackService.showSnackbar(
                            context.getString(R.string.handy_ticket_delete_account_success_title),
                            UserFeedbackService.Companion.SnackbarType.Normal
                        )
                        // Logout happens only after the server confirmed the deletion, and
                        // onSuccess is then switched to the main thread so the caller can change
                        // UI or navigate from it.
                        handyTicket.authenticationService.logout()
                        withContext(Dispatchers.Main) {
                            onSuccess()
                        }
                    }
                    // On failure the user is left as it was and the user stays logged in.
                    result.exceptionOrNull()?.let {
                        state.tryEmit(state.value.copy())
                        userFeedbackService.showSnackbar(
                            context.getString(R.string.handyticket_general_failed),
                            UserFeedbackService.Companion.SnackbarType.Error
                        )
                    }
                }
            })
    }

    /**
     * Function to get user configured payment methdos
     *
     * @param context context used to resolve strings
     */
    fun getConfiguredPaymentMethodsFromUser(context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            // Follows the same pattern as getUserInfo, using userPaymentMethodsIsLoading and
            // userPaymentMethods.
            state.update { it.copy(userPaymentMethodsIsLoading = true) }
            // @TODO Implement Cache logic
            val result = handyTicket.userService.requestGetConfiguredPaymentMethodsFromUser()
            if (result.isSuccess) {
                val output = result.getOrThrow()
                state.update {
                    it.copy(
                        userPaymentMethods = output,
                        userPaymentMethodsIsLoading = false,
                    )
                }
            }
            val error = result.exceptionOrNull()
            if (error != null) {
                state.update {
                    it.copy(
                        userPaymentMethodsIsLoading = false
                    )
                }
                userFeedbackService.showSnackbar(
                    context.getString(
                        R.string.handyticket_general_failed
                    ), UserFeedbackService.Companion.SnackbarType.Error
                )
            }
        }
    }

    fun deleteConfiguredPaymentMethod(context: Context, paymentMethod: PaymentMethod) {
        // The dialog text is built from the payment method itself, e.g. label "Visa" gives the
        // title "Visa wirklich löschen?".
        val title = "${paymentMethod.label} wirklich löschen?"
        val message =
            "${PaymentMethodType.getReadableStringForPaymentType(paymentMethod.type)} löschen"
        val textBtn = context.getString(R.string.handy_ticket_delete_payment_method_title)
        userFeedbackService.showDialog(title, message, textBtn,
            confirmButtonCallback = {
                viewModelScope.launch(Dispatchers.IO) {
                    // The loading dialog covers both the delete and the following reload; every
                    // path below hides it again.
                    userFeedbackService.showLoadingDialog()
                    val result =
                        handyTicket.userService.requestDeleteConfiguredPaymentMethod(paymentMethod.id)
                    // After a successful delete the list is fetched again instead of removing the
                    // entry locally, so state mirrors the server; if that reload fails, the
                    // previous list stays in state.
                    if (result.isSuccess) {
                        // reload the remaining payment methods
                        val paymentMethodsResult =
                            handyTicket.userService.requestGetConfiguredPaymentMethodsFromUser()
                        if (paymentMethodsResult.isSuccess) {
                            val output = paymentMethodsResult.getOrThrow()
                            state.tryEmit(
                                state.value.copy(
                                    userPaymentMethods = output
                                )
                            )
                            userFeedbackService.hideLoadingDialog()
                        }
                        paymentMethodsResult.exceptionOrNull()?.let {
                            userFeedbackService.hideLoadingDialog()
                        }
                    } else {
                        userFeedbackService.hideLoadingDialog()
                        userFeedbackService.showSnackbar(
                            context.getString(R.string.handyticket_general_failed),
                            UserFeedbackService.Companion.SnackbarType.Error
                        )
                    }
                }
            })
    }


    fun logout(onLogout: () -> Unit) {
        val message = "Möchten Sie sich wirklich abmelden?"
        val textBtn = "Abmelden"
        // Logout and the callback run only when the dialog is confirmed, and onLogout follows
        // logout directly without any result being checked.
        userFeedbackService.showDialog(message, textBtn, textBtn,
            confirmButtonCallback = {
                handyTicket.authenticationService.logout()
                // trigger callback
                onLogout()
            })
    }

    /** Functions to secure ticket purchases */
    fun stateIsSecureTicketPurchases() {
        // This is a plain call from a non-suspend function, so it runs on whichever thread
        // constructs the view model.
        val result = handyTicketSecurePurchaseService.isSecurePurchases()
        val resultCode = result.getOrNull()
        if (resultCode != null) {
            state.tryEmit(
                state.value.copy(
                    secureTicketPurchases = resultCode,
                )
            )
        }
        // A failed read falls back to false, so purchases are shown as unsecured rather than left
        // at the state default.
        result.exceptionOrNull()?.let { err ->
            state.tryEmit(state.value.copy(secureTicketPurchases = false))
        }
    }

    /**
     * Three steps run in order: the device must offer a secure lock option, the user must pass
     * authentication, and only then is the new value stored. State changes only after storing
     * succeeded, so a failed or cancelled prompt leaves the setting at its old value.
     */
    fun setSecureTicketPurchases(context: Context, secure: Boolean) {
        // Unlike the loaders above, this coroutine uses viewModelScope's default main dispatcher
        // rather than Dispatchers.IO.
        viewModelScope.launch {
            val result = handyTicketSecurePurchaseService.deviceHasSecureOptions()
            if (result.isSuccess) {
                val resultAuth = handyTicketSecurePurchaseService.authenticate(
                    context,
                    "Ticket Käufe absichern",
                    "Käufe durch folgende Abfrage absichern"
                )
                if (resultAuth.isSuccess) {
                    val resultSecure = handyTicketSecurePurchaseService.setSecurePurchases(secure)
                    if (resultSecure.isSuccess) {
                        state.tryEmit(
                            state.value.copy(
                                secureTicketPurchases = secure,
                            )
                        )
                    }
                    resultSecure.exceptionOrNull()?.let { err ->
                        userFeedbackService.showSnackbar(context.getString(R.string.handyticket_general_failed))
                    }
                }
                resultAuth.exceptionOrNull()?.let { err ->
                }
            }
            // Without a secure lock option the user gets an explanatory dialog, and neither
            // authentication nor storing is attempted.
            result.exceptionOrNull()?.let { err ->
                userFeedbackService.showDialog(
                    message = context.getString(R.string.approve_settings_option_device_not_secured_dialog_msg),
                    title = context.getString(R.string.approve_settings_error_dialog_title)
                )
            }
        }
    }

}
