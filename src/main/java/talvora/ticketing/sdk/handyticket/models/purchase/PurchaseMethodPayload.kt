/*
 * Describes the payment part of an offer purchase request: its type, plus an optional payload and
 * optional extra properties.
 */
package talvora.ticketing.sdk.handyticket.models.purchase

import talvora.ticketing.sdk.handyticket.models.paymentMethod.PaymentMethodType

data class PurchaseMethodPayload(
    val type: PaymentMethodType,

    val payload: String?,

    val props: PurchaseMethodPayloadProperties?,
)
