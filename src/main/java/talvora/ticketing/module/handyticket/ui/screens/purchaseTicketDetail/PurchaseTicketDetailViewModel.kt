/*
 * Drives the ticket purchase detail screen by keeping one immutable state snapshot in a state
 * flow, which every method updates by copying the current value with changed fields. setProduct
 * stores the product, then requests a price offer and decides whether Google Pay and PayPal are
 * offered; the offer's required inputs are prefilled from the current user's stored values. Every
 * payment route (a saved method, Google Pay payment data or a PayPal nonce from a browser switch)
 * ends in startPayment, which needs an offer already in state. When secure purchases are enabled,
 * device authentication must succeed before a payment starts; otherwise saved-method payments ask
 * for confirmation in a dialog. PayPal needs two calls in order:
 * payPalOneTimePaymentInitializeFlow creates the clients and launches tokenization, and
 * payPalOneTimePaymentFlowHandleIntentFromActivity later reads the result through those same
 * clients.
 */
package talvora.ticketing.module.handyticket.ui.screens.purchaseTicketDetail

import android.content.Context
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.braintreepayments.api.BraintreeClient
import com.braintreepayments.api.BrowserSwitchResult
import com.braintreepayments.api.PayPalAccountNonce
import com.braintreepayments.api.PayPalCheckoutRequest
import com.braintreepayments.api.PayPalClient
import com.braintreepayments.api.PayPalListener
import com.braintreepayments.api.UserCanceledException
import com.talvora.libs.designsystem.core.services.userfeedback.UserFeedbackService
import com.google.android.gms.tasks.Task
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentDataRequest
import talvora.ticketing.module.handyticket.R
import talvora.ticketing.module.handyticket.services.HandyTicketSecurePurchaseService
import talvora.ticketing.sdk.handyticket.HandyTicket
import talvora.ticketing.sdk.handyticket.models.paymentMethod.PaymentMethod
import talvora.ticketing.sdk.handyticket.models.paymentMethod.PaymentMethodType
import talvora.ticketing.sdk.handyticket.models.product.Product
import talvora.ticketing.sdk.handyticket.models.product.ProductOfferRequestBody
import talvora.ticketing.sdk.handyticket.models.subscriptions.OfferInput
import talvora.ticketing.sdk.handyticket.models.subscriptions.RequiredInput
import talvora.ticketing.sdk.handyticket.models.tariff.TariffParameters
import talvora.ticketing.sdk.handyticket.services.purchase.PurchaseCompletion
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import org.json.JSONObject

/**
 * View model for the purchase detail screen; the constructor context is used only inside the
 * PayPal listener, to resolve snackbar strings.
 */
class PurchaseTicketDetailViewModel(
    context: Context,
    private val handyTicket: HandyTicket,
    private val userFeedbackService: UserFeedbackService,
    private val handyTicketSecurePurchaseService: HandyTicketSecurePurchaseService
) : ViewModel() {
    /**
     * Exposes the SDK's authentication LiveData directly, so login changes reach the screen
     * without being copied into state.
     */
    val stateIsAuthenticatedLive: LiveData<Boolean> =
        handyTicket.authenticationService.isAuthenticatedLive

    /**
     * Every update reads the current value, copies it with the changed fields and emits the copy,
     * so fields a method does not touch keep their values.
     */
    private val _state: MutableStateFlow<PurchaseTicketDetailState> =
        MutableStateFlow(PurchaseTicketDetailState())
    /**
     * Same flow instance as _state; the screen collects it to render.
     */
    val state = _state

    // PayPal
    private var braintreeClient: BraintreeClient? = null
    /**
     * Both clients stay null until payPalOneTimePaymentInitializeFlow succeeds, and they are
     * replaced on every new initialization.
     */
    private var paypalClient: PayPalClient? = null
    /**
     * Attached to each new PayPal client; the nonce from a browser switch is handled by the
     * callback in payPalOneTimePaymentFlowHandleIntentFromActivity, so success here only logs.
     */
    private val payPalListener = object : PayPalListener {
        override fun onPayPalSuccess(payPalAccountNonce: PayPalAccountNonce) {
            Log.e("PayPal", "PayPalListener.onPayPalSuccess(..) nonce: $payPalAccountNonce")
        }

        override fun onPayPalFailure(error: Exception) {
            // Cancellation and any other failure both show an error-type snackbar with different
            // texts; only the non-cancel case is logged.
            if (error is UserCanceledException) {
                // user canceled
                userFeedbackService.showSnackbar(
                    message = context.getString(R.string.ticketing_payment_paypal_canceled),
                    type = UserFeedbackService.Companion.SnackbarType.Error
                )
            } else {
                // handle error
                userFeedbackService.showSnackbar(
                    message = context.getString(R.string.ticketing_payment_paypal_error),
                    type = UserFeedbackService.Companion.SnackbarType.Error
                )
                Log.e("PayPal", "PayPalListener.onPayPalFailure(..) error: ${error.message ?: "unknown error"}")
            }
        }
    }

    /**
     * Public flag set true just before PayPal tokenization is launched and set false at the start
     * of payPalOneTimePaymentFlowHandleIntentFromActivity; nothing in this class reads it.
     */
    var initializedPayPalOneTimePaymentFlow = false

    /**
     * A null product is ignored and state stays untouched.
     */
    fun setProduct(context: Context, product: Product?) {
        if (product != null) {
            viewModelScope.launch {
                // The product must be in state before requestProductOffer runs, because that
                // method reads it with a non-null assertion; emit on a StateFlow sets the value
                // before returning, so the order holds.
                _state.emit(_state.value.copy(product = product))

                requestProductOffer()
                // Google Pay and PayPal checks do not wait for the offer; both leave the option
                // off for subscription products.
                checkGooglePayEnabled(context, product)
                checkPayPalEnabled(context, product)
            }
        }
    }

    fun setRequiredInputsState(offerInputs: List<OfferInput>) {
        viewModelScope.launch(Dispatchers.IO) {
            // A failed user request gives null, so every input falls back to an empty default
            // instead of aborting.
            val user = handyTicket.userService.requestCurrentUser().getOrNull()

            // One RequiredInput per offer input, keyed by its label id; for example, inputs with
            // ids A and B give two entries, each prefilled from the user's value for that id or
            // with an empty string.
            val requiredInputs: List<RequiredInput> = offerInputs.map { offerInput ->
                RequiredInput(
                    offerInput.inputLabelId,
                    value = (user?.getRequiredInputValue(offerInput.inputLabelId)
                        ?: "")
                )
            }

            _state.emit(_state.value.copy(requiredInputList = requiredInputs))
        }
    }

    /**
     * Fills the current offer's required inputs from the user's stored data once the user is
     * logged in, for example after logging in on the way to this screen's payment block.
     */
    fun setRequiredInputs(context: Context, isAuthenticated: Boolean) {
        if (!isAuthenticated) return
        _state.value.offerResponse?.requiredInputs?.takeIf { it.isNotEmpty() }?.let { setRequiredInputsState(it) }
    }

    /**
     * Precondition: a product must already be in state.
     */
    fun requestProductOffer() {
        viewModelScope.launch(Dispatchers.IO) {

            // Loading is switched on and the previous offer and error are cleared, so the screen
            // never shows a stale offer while the request runs.
            _state.update { it.copy(isLoading = true, error = null, offerResponse = null) }

            // Requires setProduct to have stored a product first.
            val product = state.value.product!!
            // Built from the product's tariff fields; HandyTicket.kvpId fills two positions and
            // the first argument is null.
            val offerRequestBody = ProductOfferRequestBody(
                null,
                HandyTicket.kvpId,
                product.ticketType,
                product.priceLevel,
                TariffParameters(
                    tariffZoneStart = product.tariffParams.tariffZoneStart,
                    tariffZoneDest = product.tariffParams.tariffZoneDest,
                    tariffZoneVia = product.tariffParams.tariffZoneVia,
                    passengerTypes = product.tariffParams.passengerTypes,
                    validFrom = product.tariffParams.validFrom
                ),
                HandyTicket.kvpId
            )

            // The result carries a list of offers, and only the first one is used.
            val offerResponseResult = handyTicket.productService.productOffers(offerRequestBody)

            offerResponseResult.onSuccess { offerResponses ->
                val offerResponse = offerResponses.firstOrNull()
                // An empty list is reported as an error, so the screen leaves the loading state
                // with a message instead of holding no offer.
                if (offerResponse == null) {
                    _state.update {
                        it.copy(
                            isLoading = false,
                            error = Throwable("offerResponse list was empty"),
                            offerResponse = null
                        )
                    }
                } else {
                    // The offer is stored before required inputs are prepared, and startPayment
                    // relies on this offer being present.
                    _state.update { it.copy(isLoading = false, error = null, offerResponse = offerResponse) }

                    // when required inputs are needed
                    offerResponse.requiredInputs?.let { offerInputs ->
                        if (offerInputs.isNotEmpty()) {
                            // Prefilling runs in its own coroutine, so requiredInputList can reach
                            // state after the offer.
                            setRequiredInputsState(offerInputs)
                        }
                    }
                }
            }

            // Success and failure exclude each other, so exactly one branch ends the loading
            // state.
            offerResponseResult.exceptionOrNull()?.let { throwable ->
                _state.update { it.copy(isLoading = false, error = throwable, offerResponse = null) }
            }
        }
    }


    /**
     * Loads the user's saved payment methods into state; on failure the earlier list stays and a
     * snackbar is shown.
     */
    fun requestGetConfiguredPaymentMethodsFromUser(context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            val paymentMethodsResult = handyTicket.userService.requestGetConfiguredPaymentMethodsFromUser()

            if(paymentMethodsResult.isSuccess) {
                _state.emit(_state.value.copy(preconfiguredPayMethods = paymentMethodsResult.getOrNull() ?: listOf()))
            }
            if(paymentMethodsResult.isFailure) {
                userFeedbackService.showSnackbar(
                    message = context.getString(R.string.ticketing_error_pay_method_could_not_be_loaded),
                    type = UserFeedbackService.Companion.SnackbarType.Error
                )
            }
        }
    }

    /**
     * Entry point for paying with a saved method.
     */
    fun startPreconfiguredPayment(
        context: Context,
        paymentMethod: PaymentMethod,
        paymentData: String?,
        onSuccess: () -> Unit,
    ) {
        viewModelScope.launch {
            val isSecurePurchases = handyTicketSecurePurchaseService.isSecurePurchases()
            // Any outcome other than a confirmed true, including a failed check, uses the
            // confirmation dialog; the payment starts only when its main button is tapped.
            if(isSecurePurchases.getOrNull() != true) { // false if isSecurePurchases returns null or false
                userFeedbackService.showDialog(
                    message = "Bitte bestätigen Sie den Kaufvorgang",
                    title = "Ticket kaufen?",
                    confirmButtonText = "Kaufen",
                    confirmButtonCallback = {
                        startPayment(
                            context = context,
                            paymentMethod = paymentMethod,
                            paymentData = paymentData,
                            onSuccess = onSuccess
                        )
                    }
                )
            } else {
                // secure purchases are enabled => the purchase only starts after successful authentication
                handyTicketSecurePurchaseService
                    .authenticate(
                        context = context,
                        title = "Ticket kaufen?",
                        subtitle = "Bitte bestätigen Sie den Kaufvorgang",
                    )
                    .onSuccess {
                        // A failed or canceled authentication ends the flow with no feedback,
                        // because only onSuccess continues.
                        startPayment(
                            context = context,
                            paymentMethod = paymentMethod,
                            paymentData = paymentData,
                            onSuccess = onSuccess
                        )
                    }
            }
        }
    }

    /**
     * Shared final step for every payment route; it ends early and shows nothing when no offer is
     * in state.
     */
    private fun startPayment(
        context: Context,
        paymentMethod: PaymentMethod,
        paymentData: String?,
        onSuccess: () -> Unit,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            val offerResponse = _state.value.offerResponse ?: return@launch

            // For POSTPP the method's stored token is sent; for other types the caller's
            // paymentData is sent. Example: POSTPP with token t and data p sends t, and GPAY with
            // data p sends p.
            val paymentMethodPassThrough = if (paymentMethod.type == PaymentMethodType.POSTPP
            ) paymentMethod.paymentToken else paymentData

            // check if paymentMethod type needs paymentData and paymentData is null
            if((paymentMethod.type == PaymentMethodType.GPAY
                        || paymentMethod.type == PaymentMethodType.PAYPAL_EXPRESS
                        || paymentMethod.type == PaymentMethodType.POSTPP) && paymentData == null
            ) {
                // GPAY, PAYPAL_EXPRESS and POSTPP need non-null paymentData (POSTPP too, even
                // though its token is what is sent); without it no purchase is attempted.
                userFeedbackService.showSnackbar(
                    message = context.getString(R.string.approve_buy_error_dialog_title),
                    type = UserFeedbackService.Companion.SnackbarType.Error
                )
                return@launch
            }
            // show loading dialog
            userFeedbackService.showLoadingDialog()

            // Inputs are sent only when the current offer asks for them; otherwise null is sent,
            // even if a list from an earlier offer is still in state.
            val requiredInputs = if (!offerResponse.requiredInputs.isNullOrEmpty()) state.value.requiredInputList else null

            val purchaseResult = handyTicket.purchaseService.purchase(
                context,
                offerResponse,
                paymentMethod,
                paymentMethodPassThrough,
                handyTicket,
                requiredInputs
            )

            // Each branch first closes the loading dialog opened above, and so does the
            // failed-call branch below.
            purchaseResult.onSuccess { result ->
                when (result) {
                    is PurchaseCompletion.Success -> {
                        userFeedbackService.hideLoadingDialog()

                        // onSuccess runs only when the user taps the dialog button, not when the
                        // purchase completes.
                        userFeedbackService.showDialog(
                            message = "Der Kauf Ihres Tickets war erfolgreich.",
                            title = "Kauf erfolgreich",
                            confirmButtonText = "Zurück",
                            confirmButtonCallback = { onSuccess() }
                        )
                    }

                    is PurchaseCompletion.Failure -> {
                        userFeedbackService.hideLoadingDialog()

                        userFeedbackService.showSnackbar(
                            message = "Kaufvorgang fehlgeschlagen",
                            type = UserFeedbackService.Companion.SnackbarType.Error
                        )
                    }

                    is PurchaseCompletion.Canceled -> {
                        userFeedbackService.hideLoadingDialog()

                        userFeedbackService.showSnackbar(
                            message = "Kaufvorgang abgebrochen",
                            type = UserFeedbackService.Companion.SnackbarType.Normal
                        )
                    }
                }
            }

            // hide loading dialog
            purchaseResult.onFailure {
                userFeedbackService.hideLoadingDialog()
                // A failed call, unlike a Failure completion, shows a dialog whose button also
                // runs onSuccess, so the caller leaves the screen in both the success and error
                // cases.
                userFeedbackService.showDialog(
                    message = context.getString(R.string.ticketing_result_error),
                    title = "Verbindungsfehler",
                    confirmButtonText = context.getString(R.string.backward),
                    confirmButtonCallback = { onSuccess() }
                )
            }
        }
    }

    /** startPaymentForGooglePay **/
    fun startPaymentForGooglePay(
        context: Context,
        paymentData: PaymentData,
        onSuccess: () -> Unit,
    ) {
        // No authentication happens here; getGooglePaymentTask runs it before the Google Pay sheet
        // opens.
        viewModelScope.launch {
            val paymentMethod = handyTicket.googlePayService.getGooglePayPaymentMethodForRequest(paymentData = paymentData)
            // The payment data JSON is parsed and serialized again, and the result becomes the
            // pass-through string for startPayment.
            val paymentMethodGPayJsonString =
                JSONObject(paymentData.toJson()).toString()

            startPayment(
                context = context,
                paymentMethod = paymentMethod,
                paymentData = paymentMethodGPayJsonString,
                onSuccess = onSuccess
            )
        }
    }

    /** checkGooglePayEnabled **/
    private fun checkGooglePayEnabled(context: Context, product: Product) {
        // Returns at once when the SDK has Google Pay off, leaving googlePayEnabled at its
        // default.
        if(!handyTicket.isGooglePayEnabled) return


        viewModelScope.launch(Dispatchers.IO) {
            // A merchant id failure is only logged here; the readiness check below runs either
            // way.
            handyTicket.googlePayService
                .requestMerchantId()
                .exceptionOrNull()
                ?.let {
                    Log.e("GooglePay", "requestMerchantId() failed")
                    Log.e("GooglePay", it.toString())
                }

            val task: Task<Boolean> = handyTicket.googlePayService
                .createPaymentsClient(context)
                .isReadyToPay(handyTicket.googlePayService.readyToPayRequest)

            task?.addOnCompleteListener { completedTask ->
                try {
                    if (completedTask.isSuccessful) {
                        // update is used because the listener is not a suspend context and runs
                        // beside the offer request; subscriptions never get Google Pay.
                        if(!product.isSubscription) _state.update { it.copy(googlePayEnabled = true) }
                    } else {
                        Log.e("GooglePay", "paymentClient.isReadyToPay(...) was not successful")
                    }
                } catch (e: Exception) {
                    Log.e("GooglePay","${e}")
                }
            }
        }
    }

    /**
     * Opens the Google Pay sheet: optional authentication, then the merchant id, the payments
     * client and a request built from the offer price. A failed authentication returns without
     * calling either callback and without showing the loading dialog.
     */
    fun getGooglePaymentTask(context: Context, onSuccess: (task: Task<PaymentData>) -> Unit, onFailure: (exception: Exception) -> Unit) {
        viewModelScope.launch {
            val isSecurePurchases = handyTicketSecurePurchaseService.isSecurePurchases()
            if(isSecurePurchases.getOrNull() == true) {
                val authResult = handyTicketSecurePurchaseService.authenticate(
                    context = context,
                    title = "Ticket kaufen?",
                    subtitle = "Bitte bestätigen Sie den Kaufvorgang",
                )
                if(!authResult.isSuccess) return@launch
            }

            // show loading dialog
            userFeedbackService.showLoadingDialog()

            // The price string is the offer's valueOffer; an offer with a price must be in state.
            val priceString = state.value.offerResponse?.price?.let { "${it.valueOffer}" }!!

            // Get Merchant ID
            val merchantId = try {
                // A failed merchant id request closes the loading dialog and reports the exception
                // through onFailure.
                handyTicket.googlePayService.requestMerchantId().getOrThrow()
            } catch (exception: Exception) {
                // hide loading dialog
                userFeedbackService.hideLoadingDialog()
                onFailure(exception)
                return@launch
            }

            // 2 - create paymentsClient
            val paymentsClient = handyTicket.googlePayService.createPaymentsClient(context)

            // 3 - set payment request and payment data request
            val paymentDataRequest: PaymentDataRequest =
                PaymentDataRequest.fromJson(
                    handyTicket.googlePayService
                        .getPaymentDataRequestJson(
                            merchantId = merchantId,
                            totalPrice = priceString,
                        )
                        .toString()
                )

            // loadPaymentData opens the Google Pay sheet; the callbacks receive the task, from
            // which the caller reads the PaymentData.
            val task: Task<PaymentData> = paymentsClient.loadPaymentData(paymentDataRequest)
            task.addOnCompleteListener {
                // hide loading dialog
                userFeedbackService.hideLoadingDialog()
                onSuccess(task)
            }
            task.addOnFailureListener {
                // hide loading dialog
                userFeedbackService.hideLoadingDialog()
                onFailure(it)
            }
        }
    }

    /* checkPayPalEnabled */
    fun checkPayPalEnabled(context: Context, product: Product) {
        if(!product.isSubscription) _state.update { it.copy(payPalOneTimePaymentEnabled = true) }
    }

    /* PayPal One Time Payment Flow **/
    fun payPalOneTimePaymentFlowHandleIntentFromActivity(
        activity: FragmentActivity,
        onSuccess: () -> Unit,
    ) {
        // enable initializedPayPalOneTimePaymentFlow only when braintreeClient and paypalClient is newly instantiated
        // reset Flag (initializedPayPalOneTimePaymentFlow)
        initializedPayPalOneTimePaymentFlow = false

        // show loading dialog
        userFeedbackService.showLoadingDialog()

        // Must follow payPalOneTimePaymentInitializeFlow: if no client was created there, the
        // result is null and the error branch below runs.
        val browserSwitchResult: BrowserSwitchResult? = braintreeClient?.deliverBrowserSwitchResult(activity)

        if(browserSwitchResult == null) {
            // hide loading dialog
            userFeedbackService.hideLoadingDialog()

            userFeedbackService.showSnackbar(
                message = activity.getString(R.string.ticketing_payment_paypal_error),
                type = UserFeedbackService.Companion.SnackbarType.Error
            )
            Log.e("PayPal", "braintreeClient?.deliverBrowserSwitchResult(activity) was null")
            return
        }

        // The nonce string is turned into the payment method and also passed as paymentData, which
        // meets startPayment's requirement of non-null data.
        paypalClient?.onBrowserSwitchResult(browserSwitchResult) { nonce, error ->
            if (nonce != null) {
                val nonceString = nonce.string

                // create paymentMethod for purchaseInput body
                val paymentMethod = handyTicket.paypalService.createPaymentMethodForRequest(token = nonceString)

                // hide loading dialog
                userFeedbackService.hideLoadingDialog()

                // start
                startPayment(
                    context = activity,
                    paymentMethod = paymentMethod,
                    paymentData = nonceString,
                    onSuccess = { onSuccess() }
                )
            } else if (error != null) {
                // hide loading dialog
                userFeedbackService.hideLoadingDialog()

                // The loading dialog is closed before the snackbar, so the screen is usable again
                // after an error.
                userFeedbackService.showSnackbar(
                    message = activity.getString(R.string.ticketing_payment_paypal_error),
                    type = UserFeedbackService.Companion.SnackbarType.Error
                )
                Log.e("PayPal", "browserSwitchResultError: $error")
            }
        }
    }

    /**
     * First PayPal step: optional authentication, a client token request, fresh clients, then
     * tokenization with the offer price; the result comes back through the browser switch handled
     * by payPalOneTimePaymentFlowHandleIntentFromActivity.
     */
    fun payPalOneTimePaymentInitializeFlow(
        activity: FragmentActivity,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // preflight checks
            val preflightChecksPassed = withContext(Dispatchers.Main) {
                val isSecurePurchases = handyTicketSecurePurchaseService.isSecurePurchases()
                if(isSecurePurchases.getOrNull() == true) {
                    handyTicketSecurePurchaseService.authenticate(
                        context = activity,
                        title = "Ticket kaufen?",
                        subtitle = "Bitte bestätigen Sie den Kaufvorgang",
                    ).isSuccess
                } else true // if no secure purchase authentication is needed => passed
            }

            // check if preflightChecksPassed
            if(!preflightChecksPassed) return@launch

            // show loading dialog
            userFeedbackService.showLoadingDialog()

            // Any exception from the token request through tokenization closes the loading dialog
            // and shows a generic error snackbar.
            try {
                // requestPayPalTokenForBody
                val tokenBodyObject = handyTicket.paypalService
                    .requestGetPaypalClientToken()
                    .getOrThrow()

                // create and set braintreeClient and paypalClient
                braintreeClient = BraintreeClient(
                    activity,
                    tokenBodyObject.clientToken,
                    "talvora-city-module-handyticket-custom-scheme-braintree",
                )
                // The listener is set on every new client, because the clients are replaced on
                // each initialization.
                paypalClient = PayPalClient(braintreeClient!!).also {
                    it.setListener(payPalListener)
                }

                // An offer without a price closes the dialog and ends the flow before any
                // tokenization.
                val priceString: String = state.value.offerResponse?.price?.formattedForPayPal() ?: let {
                    // hide loading dialog
                    userFeedbackService.hideLoadingDialog()
                    userFeedbackService.showSnackbar(message = "Unbekannter Fehler", type = UserFeedbackService.Companion.SnackbarType.Error)
                    Log.e("PayPal", "offerResponse?.price?.formattedForPayPal() was null")
                    return@launch
                }

                // The currency is always EUR, whatever the offer contains.
                val payPalRequest = PayPalCheckoutRequest(priceString, false).apply { currencyCode = "EUR" }

                // Set just before tokenizing, so it stays false whenever an earlier step ended the
                // flow.
                initializedPayPalOneTimePaymentFlow = true

                paypalClient?.tokenizePayPalAccount(
                    activity,
                    payPalRequest,
                )
                // hide loading dialog
                userFeedbackService.hideLoadingDialog()
            } catch (throwable: Throwable) {
                // hide loading dialog
                userFeedbackService.hideLoadingDialog()
                userFeedbackService.showSnackbar(message = "Unbekannter Fehler", type = UserFeedbackService.Companion.SnackbarType.Error)
            }
        }
    }

    /**
     * Saves the product currently in state; the value can be null if setProduct never stored one.
     */
    fun setAsFavorite() {
        handyTicket.productService.saveFavoriteProduct(state.value.product)
    }

    /**
     * Removes the product currently in state from favorites, using the same state value as
     * setAsFavorite.
     */
    fun removeFavorite() {
        handyTicket.productService.deleteFavorite(state.value.product)
    }
}
