/*
 * Top or bottom placement of a banner, read from lowercase JSON strings.
 */
package talvora.city.tab_banner.models

import com.squareup.moshi.Json

enum class BannerPosition {
    @Json(name = "top") TOP,
    @Json(name = "bottom") BOTTOM;
}
