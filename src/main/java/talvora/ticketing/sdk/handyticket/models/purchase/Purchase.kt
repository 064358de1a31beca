/*
 * Pairs a product with the way it is paid for; the request id defaults to a fresh random UUID
 * string on every construction.
 */
package talvora.ticketing.sdk.handyticket.models.purchase

import talvora.ticketing.sdk.handyticket.models.product.Product
import java.util.UUID

data class Purchase(
    val requestId: String = UUID.randomUUID().toString(),

    val product: Product,

    val method: PurchaseMethod,
)
