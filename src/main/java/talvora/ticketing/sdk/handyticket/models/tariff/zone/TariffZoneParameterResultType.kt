package talvora.ticketing.sdk.handyticket.models.tariff.zone

import com.squareup.moshi.Json

/**
 * Type of tariff zone for which to get the details for.
 */
enum class TariffZoneParameterResultType {

    /**
     * The tariff zone of the journey start.
     */
    @Json(name = "START")
    START,

    /**
     * The tariff zone of the journey destination.
     */
    @Json(name = "DEST")
    DEST,

    /**
     * The tariff zone of the stop of a stopover.
     */
    @Json(name = "VIA")
    VIA
}
