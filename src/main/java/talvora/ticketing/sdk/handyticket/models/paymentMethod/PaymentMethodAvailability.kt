/*
 * Availability values of a payment method, each bound by Moshi to an identical JSON string.
 */
package talvora.ticketing.sdk.handyticket.models.paymentMethod

import com.squareup.moshi.Json

enum class PaymentMethodAvailability {
    @Json(name = "ALL")
    ALL,
    @Json(name = "KVP")
    KVP
}
