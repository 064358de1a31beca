/*
 * One priced element of a product's details, carrying identifiers, tariff conditions, price,
 * passenger type and count that ProductDetails reads when totalling.
 */
package talvora.ticketing.sdk.handyticket.models.product.detail

import talvora.ticketing.sdk.handyticket.models.product.ProductPrice
import talvora.ticketing.sdk.handyticket.models.tariff.TariffConditions

data class ProductDetailsItem(
    val kvpId: Int,
    val productIdInternal: Int,
    val productIdExternal: Int,
    val conditions: TariffConditions,
    val price: ProductPrice,
    val passengerType: String,
    val count: Int
)
