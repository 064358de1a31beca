/*
 * Enumerates input value types, each read by Moshi from a JSON string matching its name.
 */
package talvora.ticketing.sdk.handyticket.models.subscriptions

import com.squareup.moshi.Json

enum class OfferRequiredInputPossibleValueEnum {
    @Json(name = "STRING")
    STRING,
    @Json(name = "DATE_TIME")
    DATE_TIME,
    @Json(name = "DATE")
    DATE,
    @Json(name = "TIME")
    TIME,
    @Json(name = "NUMBER")
    NUMBER
}
