/*
 * Moshi reads and writes each constant by the lower camel-case string in its @Json annotation.
 */
package talvora.city.tab_banner.models

import com.squareup.moshi.Json

enum class LocationPreferredTransportLine {
    @Json(name = "train")
    TRAIN,

    @Json(name = "trainNoIce")
    TRAIN_NO_ICE,

    @Json(name = "trainOnlyRegional")
    TRAIN_ONLY_REGIONAL
}
