/*
 * Bundles a product with the priced items behind it and derives the total from those items.
 * totalPrice is computed once at construction and is a body property, so a data class copy
 * recomputes it, while equals, hashCode and toString consider only product and items.
 */
package talvora.ticketing.sdk.handyticket.models.product.detail

import talvora.ticketing.sdk.handyticket.models.product.Product
import talvora.ticketing.sdk.handyticket.models.product.ProductPrice

/**
 * This class holds a product together with the sub items its total price is calculated from.
 *
 * @property product is the product these details belong to.
 * @property items contains all sub elements which were processed to calculate the final total price.
 */
data class ProductDetails(
    val product: Product,
    val items: List<ProductDetailsItem>
) {

    /**
     * Sets the total price by summing all sub items' amounts (in cents) into a [ProductPrice].
     */
    val totalPrice: ProductPrice = items.sumOf { it.price.amount }.let {
        // The currency comes from the first item only; the other items' currencies are not
        // checked, and an empty item list yields an empty currency string.
        ProductPrice(it, items.firstOrNull()?.price?.currency ?: "")
    }
}
