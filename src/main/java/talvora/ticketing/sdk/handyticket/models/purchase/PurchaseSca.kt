/*
 * The strong customer authentication task a purchase may answer with instead of tickets: the page
 * address the customer must open to confirm the payment.
 */
package talvora.ticketing.sdk.handyticket.models.purchase

data class PurchaseSca(val url: String)
