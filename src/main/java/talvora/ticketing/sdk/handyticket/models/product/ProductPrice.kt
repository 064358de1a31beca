/*
 * Holds an integer price amount and formats it either as-is for tickets or divided by 100 for
 * offers and PayPal, so amount 292 gives "292,00 €" or "2,92 €".
 */
package talvora.ticketing.sdk.handyticket.models.product

import java.util.Locale

data class ProductPrice(val amount: Int, val currency: String) {

    val valueTicket: Float
        get() = amount.toFloat()

    /*
     * Returns the amount divided by 100
     * Example: amount is 292 then value is 2,92.
     */
    val valueOffer: Float
        get() = amount.toFloat() / 100.0f

    fun formattedTicket() = String.format(Locale.GERMANY, "%.2f", valueTicket) + " €"

    /**
     * Locale.US uses a dot separator and adds no currency sign, so 292 yields "2.92".
     */
    fun formattedForPayPal() = String.format(Locale.US, "%.2f", valueOffer)

    fun formattedOffer() = String.format(Locale.GERMANY, "%.2f", valueOffer) + " €"

}
