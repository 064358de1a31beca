/*
 * Seat-availability levels from many seats down to full, whose Moshi JSON names equal the constant
 * names.
 */
package talvora.city.trip.models

import com.squareup.moshi.Json

enum class Occupancy {
    @Json(name = "MANY_SEATS")
    MANY_SEATS,
    @Json(name = "FEW_SEATS")
    FEW_SEATS,
    @Json(name = "STANDING_ONLY")
    STANDING_ONLY,
    @Json(name = "FULL")
    FULL
}
