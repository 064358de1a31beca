/*
 * Lists the kinds of public transport as an enum. Moshi reads and writes each constant as the
 * string in its @Json annotation rather than its Kotlin name, so S_BAHN travels as "sBahn". A JSON
 * string that matches none of these names is rejected by Moshi's default enum adapter. Renaming a
 * constant is safe, but changing an annotation string changes the wire format.
 */
package talvora.city.tab_banner.models

import com.squareup.moshi.Json

/**
 * Liste von ÖPNV Typen
 *
 */
enum class TransportType {

    /** S-Bahn */
    @Json(name = "sBahn") S_BAHN,

    /** U-Bahn */
    @Json(name = "uBahn") U_BAHN,

    /** Stadtbahn */
    @Json(name = "stadtbahn") STADTBAHN,

    /** Strassenbahn */
    @Json(name = "strassenbahn") STRASSENBAHN,

    /** Bus */
    @Json(name = "bus") BUS,

    /** regionalbus */
    @Json(name = "regionalbus") REGIONAL_BUS,

    /** schnellbus */
    @Json(name = "schnellbus") SCHNELL_BUS,

    /** seilbahn */
    @Json(name = "seilbahn") SEILBAHN,

    /** Schiff */
    @Json(name = "ship") SHIP,

    /** Taxi */
    @Json(name = "taxi") TAXI,

    /** Anderer */
    @Json(name = "other") OTHER,

    /** Zug  */
    @Json(name = "trainRegional") TRAIN_REGIONAL,

    /** Zug  */
    @Json(name = "trainNational") TRAIN_NATIONAL,

    /** Zug  */
    @Json(name = "trainInternational") TRAIN_INTERNATIONAL,

    /** Zug  */
    @Json(name = "trainIce") TRAIN_ICE,

    /** Zug  */
    @Json(name = "railReplacementTransport") RAIL_REPLACEMENT_TRANSPORT,

    /** Zug  */
    @Json(name = "shuttleTrain") SHUTTLE_TRAIN,

    /** Dial-a-bus */
    @Json(name = "dialABus") DIAL_A_BUS,

    /**
     * Unlike the camelCase values above, this JSON value contains spaces and capitals, so it
     * matches only the exact string "Every transport type".
     */
    @Json(name = "Every transport type" ) EVERY_TRANSPORT_TYPE
}
