/*
 * Enumerates the personal-data label codes an offer may require, each bound by Moshi to the
 * identical JSON string.
 */
package talvora.ticketing.sdk.handyticket.models.subscriptions

import com.squareup.moshi.Json

enum class OfferRequiredInputPossibleLabelEnum {
    @Json(name = "FIRST_NAME")
    FIRST_NAME,
    @Json(name = "LAST_NAME")
    LAST_NAME,
    @Json(name = "DATE_OF_BIRTH")
    DATE_OF_BIRTH,
    @Json(name = "TITLE")
    TITLE,
    @Json(name = "PLZ")
    PLZ,
    @Json(name = "ZIP")
    ZIP
}
