/*
 * Holds an offer's minimum and maximum quantity as two plain integers.
 */
package talvora.ticketing.sdk.handyticket.models.subscriptions

data class OfferRestrictions(
    val minQuantity: Int,
    val maxQuantity: Int
)
