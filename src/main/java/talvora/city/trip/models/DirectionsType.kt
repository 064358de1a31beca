/*
 * Moshi reads and writes each direction constant by its @Json string, not its Kotlin name.
 */
package talvora.city.trip.models

import com.squareup.moshi.Json

enum class DirectionsType {
    @Json(name = "directions_run")
    RUN,

    @Json(name = "directions_subway")
    SUBWAY,

    @Json(name = "directions_bus")
    BUS,

    @Json(name = "directions_transit")
    TRANSIT,

    @Json(name = "local_taxi")
    TAXI,

    @Json(name = "seat_normal")
    SEAT_NORMAL,

    /**
     * Binds only the literal "unknown"; nothing here maps other strings to it.
     */
    @Json(name = "unknown")
    UNKNOWN
}
