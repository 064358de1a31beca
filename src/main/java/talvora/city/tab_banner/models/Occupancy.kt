/*
 * Seat occupancy levels for Moshi, ordered from many free seats down to no places at all.
 */
package talvora.city.tab_banner.models

import com.squareup.moshi.Json

/**
 * Auslastung [Moshi]
 */
enum class Occupancy {
    @Json(name = "") MANY_SEATS,   // Viele Sitzplätze
    @Json(name = "") FEW_SEATS,    // Wenige Sitzplätze
    @Json(name = "") STANDING_ONLY,    // Nur Stehplätze
    @Json(name = "") FULL    // Keine Plätze
}
