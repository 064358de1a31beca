/*
 * Moshi reads the lowercase JSON strings slow, normal and fast into these constants.
 */
package talvora.city.trip.models

import com.squareup.moshi.Json

enum class ChangeSpeed {
    @Json(name = "slow")
    SLOW,

    @Json(name = "normal")
    NORMAL,

    @Json(name = "fast")
    FAST
}
