/*
 * Arrival or departure choice; Moshi maps each constant to a lowercase JSON name.
 */
package talvora.city.trip.models

import com.squareup.moshi.Json

enum class LocationTimeOptionType {
    @Json(name = "arrival")
    ARRIVAL,
    @Json(name = "departure")
    DEPARTURE
}
