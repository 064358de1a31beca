/*
 * Names the two trip ends, which Moshi maps to the JSON strings "origin" and "destination".
 */
package talvora.city.tab_banner.models

import com.squareup.moshi.Json

enum class TripType {
    @Json(name = "origin")
    ORIGIN,

    @Json(name = "destination")
    DESTINATION,
}
