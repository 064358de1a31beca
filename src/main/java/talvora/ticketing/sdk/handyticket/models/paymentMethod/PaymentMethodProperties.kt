/*
 * Carries an optional amount and currency, both kept as plain strings.
 */
package talvora.ticketing.sdk.handyticket.models.paymentMethod

data class PaymentMethodProperties(
    val amount: String?,
    val currency: String?
)
