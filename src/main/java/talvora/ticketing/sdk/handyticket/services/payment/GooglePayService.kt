/*
 * Builds the Google Pay request JSON for the wallet API and converts the wallet's answer into the
 * SDK's PaymentMethod. createPaymentsClient picks the wallet's test or production environment from
 * the SDK credentials. readyToPayRequest uses a base configuration without tokenization to ask
 * whether the device can pay. For a payment, requestMerchantId first fetches the merchant id from
 * the backend, and that id plus a price string feed getPaymentDataRequestJson. The PaymentData the
 * wallet returns is read by getGooglePayPaymentMethodForRequest, which pulls out the token.
 */
package talvora.ticketing.sdk.handyticket.services.payment

import android.content.Context
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants
import talvora.libs.networking.core.NetworkResponse
import talvora.ticketing.sdk.handyticket.HandyTicket
import talvora.ticketing.sdk.handyticket.models.configuration.ConfigurationEnvironment
import talvora.ticketing.sdk.handyticket.models.paymentMethod.PaymentMethod
import talvora.ticketing.sdk.handyticket.models.paymentMethod.PaymentMethodAvailability
import talvora.ticketing.sdk.handyticket.models.paymentMethod.PaymentMethodSystem
import talvora.ticketing.sdk.handyticket.models.paymentMethod.PaymentMethodType
import talvora.ticketing.sdk.handyticket.services.apiService.handyTicketApi.HandyTicketApiService
import talvora.ticketing.sdk.handyticket.utils.toResult
import org.json.JSONArray
import org.json.JSONObject

internal class GooglePayService (private val apiService: HandyTicketApiService) {

    /**
     * The environment is read from HandyTicket.credentials on every call. The when is used as an
     * expression over ConfigurationEnvironment, so a new enum value will not compile until it is
     * mapped here.
     */
    fun createPaymentsClient(context: Context): PaymentsClient {
        val environment = HandyTicket.credentials.environment
        val walletOptions = when (environment) {
            ConfigurationEnvironment.BETA -> Wallet.WalletOptions.Builder().setEnvironment(WalletConstants.ENVIRONMENT_TEST).build()
            ConfigurationEnvironment.LIVE -> Wallet.WalletOptions.Builder().setEnvironment(WalletConstants.ENVIRONMENT_PRODUCTION)
                .build()
        }
        return Wallet.getPaymentsClient(context, walletOptions)
    }

    /**
     * This card entry is for the readiness check only: it lists networks and auth methods but
     * carries no tokenizationSpecification.
     */
    private fun baseCardPaymentMethod(): JSONObject {
        val cardPaymentMethod = JSONObject()
        cardPaymentMethod.put("type", "CARD")
        val parameters = JSONObject().apply {
            put("allowedCardNetworks", JSONArray(listOf("VISA", "MASTERCARD", "AMEX")))
            put("allowedAuthMethods", JSONArray(listOf("PAN_ONLY", "CRYPTOGRAM_3DS")))
        }
        cardPaymentMethod.put("parameters", parameters)
        return cardPaymentMethod
    }

    /**
     * Builds a fresh apiVersion 2.0 envelope on each call, and both the readiness request and the
     * payment request start from it.
     */
    private fun googlePayBaseConfiguration(): JSONObject {
        return JSONObject().apply {
            put("apiVersion", 2)
            put("apiVersionMinor", 0)
            put("allowedPaymentMethods", JSONArray().put(baseCardPaymentMethod()))
        }
    }

    /**
     * Built once when the service is constructed, from the base configuration's JSON string.
     */
    val readyToPayRequest: IsReadyToPayRequest = IsReadyToPayRequest.fromJson(googlePayBaseConfiguration().toString())

    /**
     * The same merchant id is sent here as gatewayMerchantId and again as merchantInfo.merchantId.
     */
    private fun getTokenizationSpecification(merchantId: String): JSONObject {
        return JSONObject().apply {
            put("type", "PAYMENT_GATEWAY")
            put("parameters", JSONObject().apply {
                put("gateway", "logpay")
                put("gatewayMerchantId", merchantId)
            })
        }
    }

    /**
     * Uses the same networks and auth methods as the base entry, and adds the gateway tokenization
     * and allowCreditCards.
     */
    private fun getCardPaymentMethod(merchantId: String): JSONObject {
        val cardPaymentMethod = JSONObject()
        cardPaymentMethod.put("type", "CARD")
        cardPaymentMethod.put("tokenizationSpecification", getTokenizationSpecification(merchantId))
        val parameters = JSONObject().apply {
            put("allowedCardNetworks", JSONArray(listOf("VISA", "MASTERCARD", "AMEX")))
            put("allowedAuthMethods", JSONArray(listOf("PAN_ONLY", "CRYPTOGRAM_3DS")))
            put("allowCreditCards", true)
        }
        cardPaymentMethod.put("parameters", parameters)
        return cardPaymentMethod
    }

    /**
     * The price string is passed through unchanged: "2.90" becomes totalPrice "2.90" with currency
     * EUR and status FINAL. No formatting or validation happens here.
     */
    private fun getTransactionInfo(totalPrice: String): JSONObject {
        return JSONObject().apply {
            put("totalPrice", totalPrice)
            put("totalPriceStatus", "FINAL")
            put("currencyCode", "EUR")
            put("checkoutOption", "COMPLETE_IMMEDIATE_PURCHASE")
        }
    }

    private fun getMerchantInfo(merchantId: String): JSONObject {
        return JSONObject().apply {
            put("merchantId", merchantId)
        }
    }

    fun getPaymentDataRequestJson(merchantId: String, totalPrice: String): JSONObject {
        // Starts from a parsed copy of the base configuration, then replaces its
        // allowedPaymentMethods with the tokenizing card entry.
        val paymentDataRequestJson = JSONObject(googlePayBaseConfiguration().toString())
        paymentDataRequestJson.put("allowedPaymentMethods", JSONArray().put(getCardPaymentMethod(merchantId)))
        paymentDataRequestJson.put("transactionInfo", getTransactionInfo(totalPrice))
        paymentDataRequestJson.put("merchantInfo", getMerchantInfo(merchantId))
        return paymentDataRequestJson
    }

    /**
     * getJSONObject and getString throw JSONException if paymentMethodData, tokenizationData or
     * token is absent. The token becomes the first PaymentMethod argument, and the other fields
     * are fixed.
     */
    fun getGooglePayPaymentMethodForRequest (paymentData: PaymentData): PaymentMethod {
        val paymentMethodData = JSONObject(paymentData.toJson())
            .getJSONObject("paymentMethodData")
        val token = paymentMethodData
            .getJSONObject("tokenizationData")
            .getString("token")
        return PaymentMethod(
            token,
            null,
            "Google Pay",
            PaymentMethodType.GPAY,
            PaymentMethodSystem.GOOGLE_PAY,
            false,
            PaymentMethodAvailability.KVP
        )
    }

    /**
     * A success body is read whole as text. An empty string fails with the message
     * "response_body_was_null", and any non-success response is converted by toResult.
     */
    suspend fun requestMerchantId(): Result<String> {
        val response = apiService.getMerchantId()
        return if (response is NetworkResponse.Success) {
            val merchantId = response.body.charStream().readText()
            if (merchantId.isNotEmpty()) {
                Result.success(merchantId)
            } else Result.failure(Exception("response_body_was_null"))
        } else Result.failure(response.toResult().exceptionOrNull()!!)
    }
}
