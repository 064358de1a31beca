/*
 * An amount of money in the smallest unit of its currency, with the currency code.
 */
package talvora.ticketing.sdk.handyticket.models.purchase

data class Money(val amount: Int, val currency: String)
