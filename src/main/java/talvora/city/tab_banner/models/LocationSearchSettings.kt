/*
 * Categories a Location belongs to, each read and written by Moshi as the JSON string in its @Json
 * annotation.
 */
package talvora.city.tab_banner.models

import com.squareup.moshi.Json

enum class LocationSearchSettings {
    @Json(name = "neuSw")
    NEU_SW,
    @Json(name = "eventLocation")
    EVENT_LOCATION,
    @Json(name = "parking")
    PARKING,
    @Json(name = "parkingSpot")
    PARKING_SPOT,
    @Json(name = "transportStop")
    TRANSPORT_STOP,
    @Json(name = "transportPoi")
    TRANSPORT_POI,
    @Json(name = "transportStreet")
    TRANSPORT_STREET,
    @Json(name = "transportAddress")
    TRANSPORT_ADDRESS,
    @Json(name = "recycling")
    RECYCLING,
    @Json(name = "family")
    FAMILY,
    @Json(name = "sportsClub")
    SPORTS_CLUB,
    @Json(name = "chargingStation")
    CHARGING_STATION,
    @Json(name = "surroundingArea")
    SURROUNDING_AREA
}
