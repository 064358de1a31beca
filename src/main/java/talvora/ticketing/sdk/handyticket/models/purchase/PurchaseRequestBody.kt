/*
 * Purchase request that pairs a product with a payment method payload and tags it with a request
 * ID.
 */
package talvora.ticketing.sdk.handyticket.models.purchase

import talvora.ticketing.sdk.handyticket.models.product.Product
import java.util.UUID

data class PurchaseRequestBody(
    val requestId: String = UUID.randomUUID().toString(),
    val ticketAttributes: Product,
    val paymentMethod: PurchaseMethodPayload
)
