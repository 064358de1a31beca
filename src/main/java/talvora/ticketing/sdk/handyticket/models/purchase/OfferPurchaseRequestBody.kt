/*
 * Groups everything sent to buy a quantity of one offer, identified by its token, together with
 * verification data, extra inputs and the chosen payment.
 */
package talvora.ticketing.sdk.handyticket.models.purchase

import talvora.ticketing.sdk.handyticket.models.subscriptions.RequiredInput

data class OfferPurchaseRequestBody(
    val offerToken: String,

    val quantity: Int,

    val verificationKeys: List<KeyValue>,

    val additionalProperties: List<PurchaseAdditionalProperty>,

    val requiredInputs: List<RequiredInput>,

    val paymentMethod: PurchaseMethodPayload,
)
