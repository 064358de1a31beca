/*
 * One key and value pair of verification data sent with an offer purchase.
 */
package talvora.ticketing.sdk.handyticket.models.purchase

data class KeyValue(val key: String, val value: String)
