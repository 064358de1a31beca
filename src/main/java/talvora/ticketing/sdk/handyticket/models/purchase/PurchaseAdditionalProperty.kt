/*
 * Holds one name and value pair added to a purchase; either part may be null.
 */
package talvora.ticketing.sdk.handyticket.models.purchase

data class PurchaseAdditionalProperty(val name: String?, val value: String?)
