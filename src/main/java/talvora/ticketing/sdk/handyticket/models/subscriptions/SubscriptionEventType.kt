/*
 * Enumerates kinds of subscription history events. Each Moshi @Json name equals the constant's
 * identifier, so wire values match Kotlin names; renaming a constant keeps JSON parsing intact
 * only while its annotation string stays unchanged.
 */
package talvora.ticketing.sdk.handyticket.models.subscriptions

import com.squareup.moshi.Json

enum class SubscriptionEventType {
    @Json(name = "PAYMENT_EVENT")
    PAYMENT_EVENT,

    @Json(name = "ENTITLEMENT_CREATED_EVENT")
    ENTITLEMENT_CREATED_EVENT,

    @Json(name = "SUBSCRIPTION_CREATED_EVENT")
    SUBSCRIPTION_CREATED_EVENT,

    @Json(name = "SUBSCRIPTION_PAYMENT_DETAILS_UPDATED_EVENT")
    SUBSCRIPTION_PAYMENT_DETAILS_UPDATED_EVENT,

    @Json(name = "CANCELLATION_EVENT")
    CANCELLATION_EVENT,

    @Json(name = "CANCELLATION_REQUESTED_EVENT")
    CANCELLATION_REQUESTED_EVENT,

    @Json(name = "CANCELLATION_FEE_PAID_EVENT")
    CANCELLATION_FEE_PAID_EVENT,

    @Json(name = "CANCELLATION_FAILED_EVENT")
    CANCELLATION_FAILED_EVENT,

    @Json(name = "BLOCKED_EVENT")
    BLOCKED_EVENT,

    @Json(name = "UNBLOCKED_EVENT")
    UNBLOCKED_EVENT
}
