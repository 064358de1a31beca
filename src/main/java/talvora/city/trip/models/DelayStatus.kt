/*
 * Moshi reads the lowercase JSON strings normal, delayed and cancelled into these constants.
 */
package talvora.city.trip.models

import com.squareup.moshi.Json

/**
 * Delay type.
 * normal ... no delay
 * cancelled ... trip is totally cancelled
 */
enum class DelayStatus {
    @Json(name = "normal")
    NORMAL,

    @Json(name = "delayed")
    DELAYED,

    @Json(name = "cancelled")
    CANCELLED
}
