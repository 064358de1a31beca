/*
 * Carries out an offer purchase and returns a Result wrapping a PurchaseCompletion. purchase
 * builds a payment payload, then sends offers whose first offer code is "DE_TICKET" to
 * createSubscription and all other offers to requestPurchase. requestPurchase posts the offer.
 * When the response has no product name, it passes the returned URL to the strong customer
 * authentication service and maps that service's outcome. createSubscription sends an idempotency
 * key held by the instance, so successive calls share the key until one succeeds. Successful
 * completions from this class always carry an empty ticket list.
 */
package talvora.ticketing.sdk.handyticket.services.purchase

import android.content.Context

import talvora.libs.networking.core.NetworkResponse
import talvora.ticketing.sdk.handyticket.HandyTicket
import talvora.ticketing.sdk.handyticket.models.paymentMethod.PaymentMethod
import talvora.ticketing.sdk.handyticket.models.paymentMethod.PaymentMethodType
import talvora.ticketing.sdk.handyticket.models.purchase.OfferPurchaseRequestBody
import talvora.ticketing.sdk.handyticket.models.purchase.PurchaseMethodPayload
import talvora.ticketing.sdk.handyticket.models.purchase.PurchaseMethodPayloadProperties
import talvora.ticketing.sdk.handyticket.models.subscriptions.CreateSubscriptionRequestBody
import talvora.ticketing.sdk.handyticket.models.subscriptions.OfferResponse
import talvora.ticketing.sdk.handyticket.models.subscriptions.RequiredInput
import talvora.ticketing.sdk.handyticket.models.subscriptions.SubscriptionPaymentMethod
import talvora.ticketing.sdk.handyticket.services.apiService.handyTicketApi.HandyTicketApiService
import talvora.ticketing.sdk.handyticket.services.strongCustomerAuthentication.StrongCustomerAuthenticationService
import talvora.ticketing.sdk.handyticket.utils.toResult

import java.util.UUID
import kotlin.coroutines.cancellation.CancellationException

class PurchaseService internal constructor(private val apiService: HandyTicketApiService, private val strongCustomerAuthenticationService: StrongCustomerAuthenticationService) {

    /**
     * Null when no subscription attempt is pending. It is set on the first createSubscription call
     * and kept across failed attempts.
     */
    private var idempotencyUuid: String? = null

    /**
     * Reads the properties from the strong customer authentication service each time it is called.
     */
    fun getPayloadProps() : PurchaseMethodPayloadProperties =
        strongCustomerAuthenticationService.purchaseMethodProperties

    suspend fun purchase(context: Context,
                         offer: OfferResponse,
                         paymentMethod: PaymentMethod,
                         paymentData: String?,
                         handyTicket: HandyTicket,
                         requiredInputs: List<RequiredInput>? = null): Result<PurchaseCompletion> {

        // Post-payment methods send their stored token, all others the supplied payment data
        val payload = PurchaseMethodPayload(
            type = paymentMethod.type,
            payload = if (paymentMethod.type == PaymentMethodType.POSTDD ||
                           paymentMethod.type == PaymentMethodType.POSTCC
        ) paymentMethod.paymentToken else paymentData ?: "",
            props = handyTicket.purchaseService.getPayloadProps()
        )

        // Only the first offer code is checked, so a null or empty list of codes goes to
        // requestPurchase. The subscription path ignores payload and sends the raw paymentData and
        // payment token, each defaulting to an empty string.
        return if (offer.offerCodes?.firstOrNull() == "DE_TICKET") {
            createSubscription(
                offerToken = offer.offerToken ?: "",
                paymentMethod = SubscriptionPaymentMethod(
                    payload = paymentData ?: "",
                    paymentToken = paymentMethod.paymentToken ?: "",
                ),
                requiredInputs = requiredInputs
            )
        } else {
            // Always requests one item with no EMV ids, seats or inputs. requiredInputs is not
            // passed on this path.
            requestPurchase(
                context = context,
                requestBody = OfferPurchaseRequestBody(
                    offerToken = offer.offerToken ?: "",
                    quantity = 1,
                    verificationKeys = listOf(),
                    additionalProperties = listOf(),
                    requiredInputs = listOf(),
                    paymentMethod = payload
                )
            )
        }
    }

    /**
     * A non-success network response is converted through toResult and returned without further
     * handling.
     */
    private suspend fun requestPurchase(context: Context, requestBody: OfferPurchaseRequestBody): Result<PurchaseCompletion> {
        val response = apiService.postOfferPurchase(requestBody)
        if (response !is NetworkResponse.Success) {
            return Result.failure(response.toResult().exceptionOrNull()!!)
        }
        var authenticationStarted = false
        return try {
            // A body that is not a Map throws here, and control moves to the catch block.
            val result = (response.body as Map<*, *>)
            // A non-empty productName means the purchase finished without authentication. A
            // missing, non-string or empty value falls through to the authentication URL.
            if (!(result["productName"] as? String).isNullOrEmpty()) {
                Result.success(PurchaseCompletion.Success(emptyList()))
            } else {
                val scaUrl = (response.body as Map<*, *>)["url"] as? String
                if (scaUrl.isNullOrEmpty()) {
                    return Result.failure(Exception("scaUrl was null or empty"))
                }
                authenticationStarted = true
                val authResult = strongCustomerAuthenticationService.authenticate(
                    context = context,
                    scaUrl
                )
                if (authResult.isSuccess) {
                    // Only a Success completion counts. Canceled and Failure from authentication
                    // both become a failed Result, so a cancel is never reported as
                    // PurchaseCompletion.Canceled.
                    if (authResult.getOrNull() is PurchaseCompletion.Success) {
                        Result.success(PurchaseCompletion.Success(emptyList()))
                    } else {
                        Result.failure(Exception("PurchaseCompletion.Failure"))
                    }
                } else {
                    Result.failure(Exception("strongCustomerAuthenticationService.authenticate was failure"))
                }
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            if (authenticationStarted) return Result.failure(e)
            // On an error before authentication, fall back to strong customer authentication via the returned URL
            val scaUrl = (response.body as? Map<*, *>)?.get("url") as? String
            // Repeats the URL lookup and the same mapping of the authentication outcome as the try
            // block.
            if (scaUrl.isNullOrEmpty()) {
                return Result.failure(Exception("scaUrl was null or empty"))
            }
            val authResult = strongCustomerAuthenticationService.authenticate(
                context = context,
                scaUrl
            )
            if (authResult.isSuccess) {
                if (authResult.getOrNull() is PurchaseCompletion.Success) {
                    Result.success(PurchaseCompletion.Success(emptyList()))
                } else {
                    Result.failure(Exception("PurchaseCompletion.Failure"))
                }
            } else {
                Result.failure(Exception("strongCustomerAuthenticationService.authenticate was failure"))
            }
        }
    }

    private suspend fun createSubscription(
        offerToken: String,
        paymentMethod: SubscriptionPaymentMethod,
        requiredInputs: List<RequiredInput>?
    ): Result<PurchaseCompletion> {
        // The idempotency key is reused for retries until a subscription succeeds
        if (idempotencyUuid == null) {
            // Example: the first call creates key K and the request fails. The next call finds K
            // still set and sends K again.
            idempotencyUuid = UUID.randomUUID().toString()
        }

        val response = apiService.createSubscription(
            body = CreateSubscriptionRequestBody(
                requestId = idempotencyUuid!!,
                offerToken = offerToken,
                requiredInputs = requiredInputs,
                paymentMethod = paymentMethod
            )
        )

        if (response is NetworkResponse.Success) {
            // Clearing the key after a success gives the next subscription a fresh key instead of
            // repeating this one.
            idempotencyUuid = null
            return Result.success(PurchaseCompletion.Success(emptyList()))
        }
        // Any non-success response leaves the key in place and is converted through toResult.
        return Result.failure(response.toResult().exceptionOrNull()!!)
    }
}
