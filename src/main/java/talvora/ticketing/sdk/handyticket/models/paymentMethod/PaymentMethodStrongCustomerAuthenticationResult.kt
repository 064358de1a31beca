/*
 * Pairs a required payment ID with a required result string.
 */
package talvora.ticketing.sdk.handyticket.models.paymentMethod

data class PaymentMethodStrongCustomerAuthenticationResult(
    val paymentId: String,
    val result: String
)
