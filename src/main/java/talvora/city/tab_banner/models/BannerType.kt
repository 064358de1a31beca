package talvora.city.tab_banner.models

import com.squareup.moshi.Json

/** Describes the type of a banner that can be used by the backend
 *  to configure and style announcements accordingly.
 */
enum class BannerType {
    /** A promotional use case without any negative connotation, used to highlight a message to the user */
    @Json(name = "promotion") PROMOTION,

    /** Purely informational usage (opening times, infomations about changes of system downtimes, etc... ) */
    @Json(name = "info") INFO,

    /** Indicate an error / failure / complete service outage */
    @Json(name = "error") ERROR
}
