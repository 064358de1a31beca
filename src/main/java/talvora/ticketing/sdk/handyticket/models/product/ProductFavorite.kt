/*
 * Links a product to a user's email under a uuid.
 */
package talvora.ticketing.sdk.handyticket.models.product

data class ProductFavorite(
    val uuid: String,
    val userEmail: String,
    val product: Product
)
