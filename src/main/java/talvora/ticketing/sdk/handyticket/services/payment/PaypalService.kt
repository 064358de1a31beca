/*
 * Wraps the Braintree PayPal client setup and the backend calls around it. A client token from
 * requestGetPaypalClientToken is the string that initiateBrainTreeClient needs. That
 * BraintreeClient backs the PayPalClient and also delivers the browser-switch result for an
 * activity. The nonce is then posted back with sendPaypalNonceToServer, and
 * createPaymentMethodForRequest wraps a token as the SDK's PayPal payment method.
 */
package talvora.ticketing.sdk.handyticket.services.payment

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.braintreepayments.api.BraintreeClient
import com.braintreepayments.api.BrowserSwitchResult
import com.braintreepayments.api.PayPalClient
import talvora.ticketing.sdk.handyticket.models.paymentMethod.PaymentMethod
import talvora.ticketing.sdk.handyticket.models.paymentMethod.PaymentMethodAvailability
import talvora.ticketing.sdk.handyticket.models.paymentMethod.PaymentMethodSystem
import talvora.ticketing.sdk.handyticket.models.paymentMethod.PaymentMethodType
import talvora.ticketing.sdk.handyticket.models.paymentMethod.PaypalClientToken
import talvora.ticketing.sdk.handyticket.models.paymentMethod.PaypalNonce
import talvora.ticketing.sdk.handyticket.models.responses.HandyTicketStatusResponse
import talvora.ticketing.sdk.handyticket.services.apiService.handyTicketApi.HandyTicketApiService
import talvora.ticketing.sdk.handyticket.utils.toResult

internal class PaypalService(private val apiService: HandyTicketApiService) {

    fun initiateBrainTreeClient(context: Context, clientToken: String) = BraintreeClient(context, clientToken)
    fun initiatePaypalClient(braintreeClient: BraintreeClient) = PayPalClient(braintreeClient)
    /**
     * Returns null when Braintree has no browser-switch result to deliver for this activity.
     */
    fun getPaypalBrowserResult(activity: FragmentActivity, braintreeClient: BraintreeClient): BrowserSwitchResult? = braintreeClient.deliverBrowserSwitchResult(activity)

    /**
     * The backend response is converted to a Result by toResult, with no further checks here.
     */
    suspend fun requestGetPaypalClientToken (): Result<PaypalClientToken> {
        val response = apiService.getPaypalClientToken()
        return response.toResult()
    }

    /**
     * Posts the nonce as the request body. The status response, or the failure, comes back through
     * toResult.
     */
    suspend fun sendPaypalNonceToServer (body: PaypalNonce): Result<HandyTicketStatusResponse>{
        val response = apiService.sendPaypalNonceToServer(body)
        return response.toResult()
    }

    /**
     * Has the same shape as the Google Pay method: the token first, a null second argument, a
     * false flag and KVP availability. Only the label, type and system differ.
     */
    fun createPaymentMethodForRequest(token: String): PaymentMethod {
        return PaymentMethod(
            token,
            null,
            "Paypal Express",
            PaymentMethodType.PAYPAL_EXPRESS,
            PaymentMethodSystem.PAYPAL,
            false,
            PaymentMethodAvailability.KVP
        )
    }
}
