/*
 * Enumerates the transport modes a trip can involve; Moshi reads and writes each constant as the
 * string in its Json annotation, not as the constant name.
 */
package talvora.city.trip.models

import com.squareup.moshi.Json

enum class TransportType {
    @Json(name = "sBahn") S_BAHN,
    @Json(name = "uBahn") U_BAHN,
    @Json(name = "stadtbahn") STADTBAHN,
    @Json(name = "strassenbahn") STRASSENBAHN,
    @Json(name = "bus") BUS,
    @Json(name = "regionalbus") REGIONAL_BUS,
    @Json(name = "schnellbus") SCHNELL_BUS,
    @Json(name = "seilbahn") SEILBAHN,
    @Json(name = "ship") SHIP,
    @Json(name = "taxi") TAXI,
    @Json(name = "other") OTHER,
    @Json(name = "trainRegional") TRAIN_REGIONAL,
    @Json(name = "trainNational") TRAIN_NATIONAL,
    @Json(name = "trainInternational") TRAIN_INTERNATIONAL,
    @Json(name = "trainIce") TRAIN_ICE,
    @Json(name = "railReplacementTransport") RAIL_REPLACEMENT_TRANSPORT,
    @Json(name = "shuttleTrain") SHUTTLE_TRAIN,
    @Json(name = "dialABus") DIAL_A_BUS,
    /**
     * Unlike the other camelCase values, this wire string contains spaces, so the JSON must carry
     * exactly this phrase to match.
     */
    @Json(name = "Every transport type") EVERY_TRANSPORT_TYPE
}
