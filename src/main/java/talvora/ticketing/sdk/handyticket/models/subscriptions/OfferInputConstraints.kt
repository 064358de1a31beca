/*
 * Holds optional numeric, length, regex and date bounds for an offer input, each nullable.
 */
package talvora.ticketing.sdk.handyticket.models.subscriptions

import java.util.Calendar

data class OfferInputConstraints(
    val minNumber: Int?,
    val maxNumber: Int?,
    val matchRegex: String?,
    val minLength: Int?,
    val maxLength: Int?,
    val minDate: Calendar?,
    val maxDate: Calendar?
)
