package talvora.city.tab_banner.models

import talvora.mobile.services.models.models.Coordinate
import java.time.ZonedDateTime

/**
 * Wird als teil einer vollständigen Fahrt verwendet
 */
data class StopSequence(
    val name: String,
    val nameWO: String,
    val place: String,
    val platformName: String,
    val platform: String,
    val occupancy: Occupancy?,
    val arrivalDate: ZonedDateTime?,
    val arrivalDateReal: ZonedDateTime?,
    val arrivalDelay: Int?,
    val arrivalDelayStatus: String?,
    val departureDate: ZonedDateTime?,
    val departureDateReal: ZonedDateTime?,
    val departureDelay: Int?,
    val departureDelayStatus: String,
    val location: Coordinate,
    val globalId: String,
    val zone: String,
)
