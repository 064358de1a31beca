/*
 * Lists the location categories, and each one has two string forms. Moshi reads JSON by the Json
 * annotation name, while from looks a category up by its type string. Both forms fall back to or
 * include UNKNOWN.
 */
package talvora.city.sdk.location.models

import com.squareup.moshi.Json

enum class LocationCategory(val type: String) {

    @Json(name = "current_location")
    CURRENT_LOCATION("current_location"),

    @Json(name = "all_favorite")
    ALL_FAVORITE("all_favorite"),

    @Json(name = "transportStop")
    TRANSPORT_STOP("transportStop"),

    /**
     * The JSON name and the type string differ here. Moshi reads "liveLocation" as BUS_LIVE, but
     * from accepts only "busLive" and maps "liveLocation" to UNKNOWN.
     */
    @Json(name = "liveLocation")
    BUS_LIVE("busLive"),

    @Json(name = "neuSw")
    NEU_SW("neuSw"),

    @Json(name = "tripLineMarker")
    TRIP_LINE_MARKER("tripLineMarker"),

    @Json(name = "parking")
    PARKING("parking"),

    @Json(name = "sportsClub")
    SPORTS_CLUB("sportsClub"),

    @Json(name = "eventLocation")
    EVENT_LOCATION("eventLocation"),

    @Json(name = "family")
    FAMILY("family"),

    @Json(name = "surroundingArea")
    SURROUNDING_AREA("surroundingArea"),

    @Json(name = "chargingStation")
    CHARGING_STATION("chargingStation"),

    @Json(name = "recycling")
    RECYCLING("recycling"),

    @Json(name = "transportAddress")
    TRANSPORT_ADDRESS("transportAddress"),

    @Json(name = "transportScooter")
    TRANSPORT_SCOOTER("transportScooter"),

    @Json(name = "transportBike")
    TRANSPORT_BIKE("transportBike"),

    @Json(name = "carsharing")
    CARSHARING("carsharing"),

    @Json(name = "transportStreet")
    TRANSPORT_STREET("transportStreet"),

    @Json(name = "transportPoi")
    TRANSPORT_POI("transportPoi"),

    @Json(name = "unknown")
    UNKNOWN("unknown");

    companion object {
        private val map = values().associateBy(LocationCategory::type)
        /**
         * A null, unmatched or differently cased string returns UNKNOWN, so "Parking" gives
         * UNKNOWN and "parking" gives PARKING.
         */
        fun from(type: String?) = map[type] ?: UNKNOWN
    }

}
