/*
 * Plain data holder for two nullable URL strings; either may be null.
 */
package talvora.ticketing.sdk.handyticket.models.purchase

data class PurchaseMethodPayloadProperties(
    val urlToInitiator: String?,
    val urlToCancel: String?
)
