/*
 * Enumerates the tabs a banner can target, and Moshi maps each constant to the JSON name shown.
 */
package talvora.city.tab_banner.models

import com.squareup.moshi.Json

enum class BannerIdentifier {
    @Json(name = "home") HOME,
    @Json(name = "services") SERVICES,
    @Json(name = "customerPortal") CUSTOMER_PORTAL,
    @Json(name = "bonus") BONUS,
    @Json(name = "trips") TRIPS;

    override fun toString(): String {
        return when (this) {
            HOME -> "home"
            SERVICES -> "services"
            CUSTOMER_PORTAL -> "customerPortal"
            BONUS -> "bonus"
            TRIPS -> "trips"
        }
    }
}
