/*
 * Request body for adding a payment method, giving its type plus the urlToInitiator and
 * urlToCancel URLs.
 */
package talvora.ticketing.sdk.handyticket.models.paymentMethod

data class AddPaymentMethodLogpayRequestBody(
    val type: String,
    val urlToInitiator: String,
    val urlToCancel: String,
)
