/*
 * Describes an offer parameter by name, changeability flag and source string.
 */
package talvora.ticketing.sdk.handyticket.models.subscriptions

data class OfferVariant(
    val parameterName: String,
    val changeable: Boolean,
    val source: String
)
