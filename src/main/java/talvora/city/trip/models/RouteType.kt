/*
 * Route optimisation options, which Moshi reads and writes under the camelCase names in their
 * annotations.
 */
package talvora.city.trip.models

import com.squareup.moshi.Json

enum class RouteType {
    @Json(name = "leastTime")
    LEAST_TIME,

    @Json(name = "leastInterchange")
    LEAST_INTERCHANGE,

    @Json(name = "leastWalking")
    LEAST_WALKING
}
