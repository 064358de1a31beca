/*
 * Backs the add-payment screen, where the user adds a payment method. It loads the payment methods
 * the user may add into a state flow. For most types it asks the backend for a configuration URL
 * and passes it to a callback. For PayPal it runs a two-step vault flow through Braintree.
 * payPalVaultInitializeFlow fetches a client token, builds the Braintree and PayPal clients and
 * starts the browser switch. payPalVaultHandleFlowIntentFromActivity later reuses those same two
 * clients to read the result, collect device data and send the nonce to the server. Progress and
 * errors are shown through the feedback service's loading dialog and snackbars.
 */
package talvora.ticketing.module.handyticket.ui.screens.accountManagement.addPayment

import android.content.Context
import android.util.Log

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.braintreepayments.api.BraintreeClient
import com.braintreepayments.api.DataCollector
import com.braintreepayments.api.DataCollectorRequest
import com.braintreepayments.api.PayPalAccountNonce
import com.braintreepayments.api.PayPalClient
import com.braintreepayments.api.PayPalListener
import com.braintreepayments.api.PayPalVaultRequest
import com.braintreepayments.api.UserCanceledException
import com.talvora.libs.designsystem.core.services.userfeedback.UserFeedbackService
import com.talvora.libs.designsystem.R as DesignSystemR

import talvora.ticketing.module.handyticket.R
import talvora.ticketing.sdk.handyticket.HandyTicket
import talvora.ticketing.sdk.handyticket.models.error.HandyTicketApiError
import talvora.ticketing.sdk.handyticket.models.error.HandyTicketApiErrorCode
import talvora.ticketing.sdk.handyticket.models.paymentMethod.AddPaymentMethodLogpayRequestBody
import talvora.ticketing.sdk.handyticket.models.paymentMethod.PaymentMethodType
import talvora.ticketing.sdk.handyticket.models.paymentMethod.PaypalNonce
import talvora.ticketing.sdk.handyticket.utils.paymentMethod.HandyTicketUrlRedirectsProvider

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow

import org.json.JSONObject

/**
 * The constructor context is kept only by the PayPal listener, which uses it to resolve snackbar
 * strings.
 */
class AddPaymentViewModel(
    context: Context,
    val handyTicket: HandyTicket,
    val userFeedbackService: UserFeedbackService
    ) : ViewModel() {

    /**
     * Each update copies the current value and emits it, so fields not named in a copy keep their
     * previous values.
     */
    val state = MutableStateFlow(AddPaymentState())

    /**
     * Null until payPalVaultInitializeFlow has got a client token;
     * payPalVaultHandleFlowIntentFromActivity reads it and falls into its error branch if it is
     * still null.
     */
    private var braintreeClient: BraintreeClient? = null
    /**
     * Created together with braintreeClient from the same instance, so the browser switch result
     * is read by the client that started it.
     */
    private var paypalClient: PayPalClient? = null
    /**
     * Built once in init and attached to every PayPalClient that payPalVaultInitializeFlow
     * creates.
     */
    private val payPalListener: PayPalListener
    /**
     * Set to true just before tokenizing and reset to false as soon as the result is handled;
     * being public, it can also be read or changed from outside this class.
     */
    var initializedPayPalVaultFlow = false

    init {
        // Only launches a coroutine and returns at once, so the listener below is still assigned
        // before init ends.
        requestGetPaymentMethodsAvailableForUser()
        payPalListener = object : PayPalListener {
            override fun onPayPalSuccess(payPalAccountNonce: PayPalAccountNonce) {
                // A successful nonce is only logged here; the vault result is processed from the
                // browser switch result instead.
                Log.e("PayPal", "PayPalListener.onPayPalSuccess(..) nonce: $payPalAccountNonce")
            }

            override fun onPayPalFailure(error: Exception) {
                // A cancel by the user gets its own message, and only other failures are logged.
                if (error is UserCanceledException) {
                    userFeedbackService.showSnackbar(
                        message = context.getString(R.string.ticketing_payment_paypal_add_canceled),
                        type = UserFeedbackService.Companion.SnackbarType.Error
                    )
                } else {
                    userFeedbackService.showSnackbar(
                        message = context.getString(R.string.handy_ticket_add_payment_method_fail_title),
                        type = UserFeedbackService.Companion.SnackbarType.Error
                    )
                    Log.e("PayPal", "PayPalListener.onPayPalFailure(..) error: ${error.message ?: "unknown error"}")
                }
            }
        }
    }

    fun requestGetPaymentMethodsAvailableForUser() {
        viewModelScope.launch(Dispatchers.IO) {
            // Loading is set before the request, so the screen can show progress during the
            // network call.
            state.emit(state.value.copy(availableMethodsIsLoading = true))
            handyTicket.userService.requestGetPaymentMethodsAvailableForUser().onSuccess { data ->
                state.emit(
                    state.value.copy(
                        availableMethodsIsLoading = false,
                        availableMethodsError = null,
                        availableMethods = data.sortedBy { it.label }
                    )
                )
            }.onFailure {
                // The earlier payment method list is kept on failure; only loading and error
                // change.
                state.emit(state.value.copy(availableMethodsIsLoading = false, availableMethodsError = it))
            }
        }
    }

    fun requestPaymentMethodConfiguration(
        context: Context,
        type: PaymentMethodType,
        onSuccess: (String) -> Unit
    ) {
        // The loading dialog opened here is closed on every path below, including POSTPP, which
        // makes no request and never calls onSuccess.
        viewModelScope.launch(Dispatchers.IO) {
            userFeedbackService.showLoadingDialog()
            when (type) {
                PaymentMethodType.POSTPP -> {
                    // No configuration request is made for POSTPP
                    userFeedbackService.hideLoadingDialog()
                }
                else -> {
                    // The success and cancel redirect URLs tell the hosted configuration page
                    // where to send the user when they finish or cancel.
                    val requestBody = AddPaymentMethodLogpayRequestBody(
                        type = type.name,
                        urlToInitiator = HandyTicketUrlRedirectsProvider.getHandyTicketLogpayConfigurationSuccessUrl(),
                        urlToCancel = HandyTicketUrlRedirectsProvider.getHandyTicketLogpayConfigurationCancelUrl()
                    )
                    handyTicket.userService.requestLogpayPaymentMethodConfiguration(requestBody).onSuccess { response ->
                        withContext(Dispatchers.Main) {
                            // The callback runs on the main thread, and the dialog is hidden only
                            // after the callback has returned.
                            onSuccess(response.url)
                            userFeedbackService.hideLoadingDialog()
                        }
                    }.onFailure { error ->
                        if (error is HandyTicketApiError) {
                            // Both address-related codes show the same address-missing message and
                            // return from the coroutine, so the generic snackbar below is skipped.
                            // Any other code, or an error that is not a HandyTicketApiError, falls
                            // through to the generic message.
                            when (error.errorCode) {
                                HandyTicketApiErrorCode.VALIDATIONFAILED -> {
                                    userFeedbackService.hideLoadingDialog()
                                    userFeedbackService.showSnackbar(
                                        message = context.getString(R.string.handy_ticket_add_new_payment_method_fail_address_missing_title),
                                        type = UserFeedbackService.Companion.SnackbarType.Error
                                    )
                                    return@launch
                                }
                                HandyTicketApiErrorCode.USERHASNOTVALIDADDRESSYET -> {
                                    userFeedbackService.hideLoadingDialog()
                                    userFeedbackService.showSnackbar(
                                        message = context.getString(R.string.handy_ticket_add_new_payment_method_fail_address_missing_title),
                                        type = UserFeedbackService.Companion.SnackbarType.Error
                                    )
                                    return@launch
                                }
                                else -> {}
                            }
                        }
                        userFeedbackService.hideLoadingDialog()
                        userFeedbackService.showSnackbar(
                            message = context.getString(DesignSystemR.string.core_userfeedback_error_generic),
                            type = UserFeedbackService.Companion.SnackbarType.Error
                        )
                    }
                }
            }
        }
    }

    /**
     * Must be called after payPalVaultInitializeFlow, with the activity the browser switched back
     * to; it reuses braintreeClient and paypalClient from that call.
     */
    fun payPalVaultHandleFlowIntentFromActivity(activity: FragmentActivity, onSuccess: () -> Unit) {
        initializedPayPalVaultFlow = false

        userFeedbackService.showLoadingDialog()

        // If payPalVaultInitializeFlow has not built a client, the safe call yields null and the
        // else branch reports a failure.
        val result = braintreeClient?.deliverBrowserSwitchResult(activity)
        if (result != null) {
            // The callback gets a nonce on success or an error on failure, and each branch hides
            // the loading dialog on its own.
            paypalClient?.onBrowserSwitchResult(result) { payPalAccountNonce: PayPalAccountNonce?, error: Exception? ->
                if (payPalAccountNonce != null) {
                    val email = payPalAccountNonce.email
                    // The email is sent to the server with the nonce, so a nonce without an email
                    // is reported as a failure.
                    if (email == null) {
                        Log.e("PayPal", "PayPalAccountNonce.email was null")
                        userFeedbackService.hideLoadingDialog()
                        userFeedbackService.showSnackbar(
                            message = activity.getString(R.string.handy_ticket_add_payment_method_fail_title),
                            type = UserFeedbackService.Companion.SnackbarType.Error
                        )
                        return@onBrowserSwitchResult
                    }
                    val nonce = payPalAccountNonce.string

                    // The force-unwrap holds here because a non-null result could only have come
                    // from a non-null braintreeClient.
                    val dataCollector = DataCollector(braintreeClient!!)
                    dataCollector.collectDeviceData(
                        activity,
                        DataCollectorRequest(false)
                    ) { deviceData, error ->
                        if (deviceData != null) {
                            viewModelScope.launch(Dispatchers.IO) {
                                // The correlation ID from the device data is sent along with the nonce
                                val json = JSONObject(deviceData)
                                // With org.json, optString gives an empty string rather than
                                // throwing when the key is absent.
                                val correlationId = json.optString("correlation_id")
                                handyTicket.paypalService.sendPaypalNonceToServer(
                                    PaypalNonce(
                                        email = email,
                                        nonce = nonce,
                                        kvpId = HandyTicket.kvpId,
                                        correlationId = correlationId
                                    )
                                ).onSuccess {
                                    // On success the dialog is hidden before onSuccess runs, and
                                    // both run on the main thread.
                                    withContext(Dispatchers.Main) {
                                        userFeedbackService.hideLoadingDialog()
                                        onSuccess()
                                    }
                                }.onFailure { error ->
                                    userFeedbackService.hideLoadingDialog()
                                    userFeedbackService.showSnackbar(
                                        message = activity.getString(R.string.handy_ticket_add_payment_method_fail_title),
                                        type = UserFeedbackService.Companion.SnackbarType.Error
                                    )
                                    Log.e("PayPal", "handyTicket.paypalService.sendPaypalNonceToServer() failed: ${error.message}")
                                }
                            }
                        } else if (error != null) {
                            userFeedbackService.hideLoadingDialog()
                            userFeedbackService.showSnackbar(
                                message = activity.getString(R.string.handy_ticket_add_payment_method_fail_title),
                                type = UserFeedbackService.Companion.SnackbarType.Error
                            )
                            Log.e("PayPal", "Error collecting correlation ID: ${error.message}")
                        }
                    }
                } else if (error != null) {
                    userFeedbackService.hideLoadingDialog()
                    userFeedbackService.showSnackbar(
                        message = activity.getString(R.string.handy_ticket_add_payment_method_fail_title),
                        type = UserFeedbackService.Companion.SnackbarType.Error
                    )
                    Log.e("PayPal", "browserSwitchResultError: $error")
                }
            }
        } else {
            userFeedbackService.hideLoadingDialog()
            userFeedbackService.showSnackbar(
                message = activity.getString(R.string.handy_ticket_add_payment_method_fail_title),
                type = UserFeedbackService.Companion.SnackbarType.Error
            )
            Log.e("PayPal", "braintreeClient?.deliverBrowserSwitchResult(activity) was null")
        }
    }

    /**
     * Runs as a single sequence: get a client token, build the clients, then open PayPal. Any
     * failure along the way, including a failed token request, goes to the catch block.
     */
    fun payPalVaultInitializeFlow(activity: FragmentActivity) {
        viewModelScope.launch(Dispatchers.IO) {
            userFeedbackService.showLoadingDialog()
            try {
                // getOrThrow turns a failed Result into an exception so the catch block below
                // handles it.
                val response = handyTicket.paypalService.requestGetPaypalClientToken().getOrThrow()
                // returnUrlScheme is the scheme Braintree uses to return to the app after the
                // browser step, so it must match the scheme the app has registered.
                braintreeClient = BraintreeClient(
                    context = activity,
                    authorization = response.clientToken,
                    returnUrlScheme = "talvora-city-module-handyticket-custom-scheme-braintree"
                )
                // The listener is attached to each new client, so failures and cancels in the
                // browser step reach the snackbars set up in init.
                paypalClient = PayPalClient(braintreeClient!!)
                paypalClient?.setListener(payPalListener)

                // Request billing agreement
                val vaultRequest = PayPalVaultRequest(
                    hasUserLocationConsent = false
                )
                vaultRequest.billingAgreementDescription = "PayPal für den Kauf von Tickets hinterlegen"

                // Present PayPal
                initializedPayPalVaultFlow = true
                // The flag is already true before tokenizing starts, so a return to the activity
                // can be recognised as the end of this flow.
                paypalClient?.tokenizePayPalAccount(activity, vaultRequest)

                // The dialog is hidden once PayPal is opened; the result arrives later through
                // payPalVaultHandleFlowIntentFromActivity, which shows its own dialog.
                userFeedbackService.hideLoadingDialog()
            } catch (e: Throwable) {
                userFeedbackService.hideLoadingDialog()
                // Every failure shows the same fixed message, whatever its cause.
                userFeedbackService.showSnackbar("Unbekannter Fehler", type = UserFeedbackService.Companion.SnackbarType.Error)
            }
        }
    }
}
