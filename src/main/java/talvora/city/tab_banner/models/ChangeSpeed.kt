/*
 * Three speed levels, from SLOW to FAST, which Moshi reads from the lowercase JSON strings shown.
 */
package talvora.city.tab_banner.models

import com.squareup.moshi.Json

/**
 * The speed that a banner uses to change hide / display
 */
enum class ChangeSpeed {
    @Json(name = "slow") SLOW,
    @Json(name = "normal") NORMAL,
    @Json(name = "fast") FAST,;
}
