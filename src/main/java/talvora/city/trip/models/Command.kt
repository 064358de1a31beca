/*
 * Moshi maps the JSON strings tripPrev, tripNext and nop onto these paging commands.
 */
package talvora.city.trip.models

import com.squareup.moshi.Json

/**
 * Command for loading previous / next trips.
 */
enum class Command {
    @Json(name = "tripPrev")
    TRIP_PREV,

    @Json(name = "tripNext")
    TRIP_NEXT,

    /**
     * no operation
     */
    @Json(name = "nop")
    NOP
}
