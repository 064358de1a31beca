/*
 * Maps the three trip delay states to and from the JSON strings "normal", "delayed" and
 * "cancelled" through Moshi's @Json names.
 */
package talvora.city.tab_banner.models

import com.squareup.moshi.Json

/**
 * The delay that is part of the [backendBannerView][BackendBannerView] for the trips displayed
 * @property Normal: the trip is on time
 * @property Delayed: the trip is delayed by a given time frame
 * @property Cancelled: the trip has been cancelled
 */
enum class DelayStatus {
    @Json(name = "normal") NORMAL,
    @Json(name = "delayed") DELAYED,
    @Json(name = "cancelled") CANCELLED,
}
