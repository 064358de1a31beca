/*
 * Two constants, which Moshi serializes as the strings "arrival" and "departure".
 */
package talvora.city.tab_banner.models

import com.squareup.moshi.Json

enum class LocationTimeOptionType {
    @Json(name = "arrival")
    ARRIVAL,

    @Json(name = "departure")
    DEPARTURE
}
