/*
 * Holds a credit balance as a Double amount together with its currency string.
 */
package talvora.ticketing.sdk.handyticket.models.paymentMethod

data class PaymentMethodCreditAmount(
    val amount: Double,
    val currency: String
) {
    fun formatted(): String {
        return ""
    }
}
