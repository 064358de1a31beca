/*
 * Models the closed set of ways a purchase can be paid. Preconfigured uses a stored payment method
 * with an optional payload, while the Google Pay and PayPal Express cases each carry the offer
 * details and a required payload.
 */
package talvora.ticketing.sdk.handyticket.models.purchase

import talvora.ticketing.sdk.handyticket.models.paymentMethod.PaymentMethod
import talvora.ticketing.sdk.handyticket.models.subscriptions.OfferResponse

sealed class PurchaseMethod {

    data class Preconfigured(
        val paymentMethod: PaymentMethod,

        val payload: String? = null,
    ) : PurchaseMethod()

    data class GooglePay(
        val productDetails: OfferResponse,

        val payload: String,
    ) : PurchaseMethod()

    data class PayPalExpress(
        val productDetails: OfferResponse,

        val payload: String,
    ) : PurchaseMethod()

    companion object {}
}
