/*
 * Route optimisation choices; Moshi reads and writes them as the JSON strings leastTime,
 * leastInterchange and leastWalking.
 */
package talvora.city.tab_banner.models

import com.squareup.moshi.Json

/**
 * [Moshi]
 */
@Suppress("unused")
enum class RouteType {
    @Json(name = "leastTime") LEAST_TIME,
    @Json(name = "leastInterchange") LEAST_INTERCHANGE,
    @Json(name = "leastWalking") LEAST_WALKING;
}
