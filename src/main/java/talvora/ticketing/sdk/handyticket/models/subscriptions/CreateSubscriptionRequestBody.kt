/*
 * Body for creating a subscription from an offer token, optional required inputs and a payment
 * method.
 */
package talvora.ticketing.sdk.handyticket.models.subscriptions

import com.squareup.moshi.Json

data class CreateSubscriptionRequestBody(
    @Json(name = "request_id")
    val requestId: String,
    val offerToken: String,
    val requiredInputs: List<RequiredInput>?,
    val paymentMethod: SubscriptionPaymentMethod
)
