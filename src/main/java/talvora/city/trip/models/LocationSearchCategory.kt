/*
 * Lists the categories a location search can be limited to. Moshi's @Json annotation ties each
 * constant to a camelCase string, and JSON uses that string instead of the Kotlin name.
 * LocationSearchSettings needs one category for every search, while Location carries an optional
 * one that defaults to null, so a result may have no category. ALL asks for every category instead
 * of one kind.
 */
package talvora.city.trip.models

import com.squareup.moshi.Json

/**
 * The Location search categories returned.
 */
enum class LocationSearchCategory {

    /**
     * Return all categories of the query search.
     */
    @Json(name = "all")
    ALL,

    /**
     * Moshi reads and writes this constant as the string neuSw, so the JSON value must match that
     * spelling exactly, case included.
     */
    @Json(name = "neuSw")
    NEU_SW,

    /** Return only event locations in the query search */
    @Json(name = "eventLocation")
    EVENT_LOCATION,

    /** Return only parking locations in the query search */
    @Json(name = "parking")
    PARKING,

    /** Return only parking spots in the query search */
    @Json(name = "parkingSpot")
    PARKING_SPOT,

    /** Return only Public Transport Stops  in the query search */
    @Json(name = "transportStop")
    TRANSPORT_STOP,

    /** Return only Public Transport Points of Interest in the query search */
    @Json(name = "transportPoi")
    TRANSPORT_POI,

    /** Return only Public Transport Streets in the query search */
    @Json(name = "transportStreet")
    TRANSPORT_STREET,

    /** Return only Public Transport Addresses in the query search */
    @Json(name = "transportAddress")
    TRANSPORT_ADDRESS,

    /** Return only recycling places in the query search */
    @Json(name = "recycling")
    RECYCLING,
    /** Return only family locations in the query search */
    @Json(name = "family")
    FAMILY,

    /** Return only Sports Clubs in the query search */
    @Json(name = "sportsClub")
    SPORTS_CLUB,

    /** Return only charging stations in the query search */
    @Json(name = "chargingStation")
    CHARGING_STATION,

    /** Return only locations in the surrounding area in the query search. */
    @Json(name = "surroundingArea")
    SURROUNDING_AREA
}
