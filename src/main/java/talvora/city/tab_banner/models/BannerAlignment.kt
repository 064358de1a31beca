/*
 * Leading or trailing banner alignment, read by Moshi from lowercase JSON names.
 */
package talvora.city.tab_banner.models

import com.squareup.moshi.Json

enum class BannerAlignment {
    @Json(name = "leading") LEADING,
    @Json(name = "trailing") TRAILING,
}
