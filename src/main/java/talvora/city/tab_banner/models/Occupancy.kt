/*
 * Seat occupancy levels for Moshi, ordered from many free seats down to no places at all.
 */
package talvora.city.tab_banner.models

import com.squareup.moshi.Json

/**
 * Auslastung [Moshi]
 */
enum class Occupancy {
    @Json(name = "MANY_SEATS") MANY_SEATS,   // Viele Sitzplätze
    @Json(name = "FEW_SEATS") FEW_SEATS,    // Wenige Sitzplätze
    @Json(name = "STANDING_ONLY") STANDING_ONLY,    // Nur Stehplätze
    @Json(name = "FULL") FULL    // Keine Plätze
}
