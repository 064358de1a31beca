/*
 * Origin or destination marker, which Moshi reads and writes as lowercase "origin" or
 * "destination".
 */
package talvora.city.trip.models

import com.squareup.moshi.Json

enum class TripType {
    @Json(name = "origin") ORIGIN,
    @Json(name = "destination") DESTINATION
}
