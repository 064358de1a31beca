/*
 * Enumerates the commands a tile interaction can carry, and Moshi maps each constant to the
 * camel-case or lowercase JSON string in its @Json annotation.
 */
package talvora.city.tab_banner.models

import com.squareup.moshi.Json

/**
 * The command that corresponds to an interaction on the tile
 * @property tripPrev: Display the previous trip as part of this [delayStatus][BackendBannerView.BannerViewData].
 * @property tripNext: Display the next trip as part of this [delayStatus][BackendBannerView.BannerViewData]
 */
enum class Command {
    @Json(name = "tripPrev") TRIP_PREV,
    @Json(name = "tripNext") TRIP_NEXT,
    @Json(name = "nop") NOP,;
}
