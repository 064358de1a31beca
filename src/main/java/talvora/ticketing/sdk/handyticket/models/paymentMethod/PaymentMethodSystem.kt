/*
 * Lists the payment systems; each @Json name equals its constant name, so Moshi reads and writes
 * exactly that text.
 */
package talvora.ticketing.sdk.handyticket.models.paymentMethod

import com.squareup.moshi.Json

enum class PaymentMethodSystem {
    @Json(name = "LOGPAY")
    LOGPAY,
    @Json(name = "PAYPAL")
    PAYPAL,
    @Json(name = "GOOGLE_PAY")
    GOOGLE_PAY,
    @Json(name = "APPLE_PAY")
    APPLE_PAY,
    @Json(name = "MONHEIM_PASS")
    MONHEIM_PASS,
    @Json(name = "CREDIT_AMOUNT")
    CREDIT_AMOUNT
}
