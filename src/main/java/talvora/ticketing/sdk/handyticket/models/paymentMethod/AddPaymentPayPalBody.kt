/*
 * Request body that adds a payment method from an external customer email and payment method
 * nonce, with name, info and billing address.
 */
package talvora.ticketing.sdk.handyticket.models.paymentMethod

import talvora.ticketing.sdk.handyticket.models.user.AccountAddress

data class AddPaymentPayPalBody(
    val externalCustomerEmail: String,
    val externalPaymentMethodNonce: String,
    val firstname: String,
    val lastname: String,
    val info: String,
    val billingAddress: AccountAddress
)
