package talvora.city.trip.models

import talvora.mobile.services.models.models.Coordinate
import java.time.ZonedDateTime

/**
 * Departure item
 */
data class Departure(
    val stopName: String,
    val locations: Coordinate,
    val dateTime: ZonedDateTime,
    val dateTimeReal: ZonedDateTime?,
    val delay: Int,
    val delayStatus: DelayStatus,
    val direction: String,
    val name: String,
    val carrier: String,
    val number: String,
    val itdNoTrain: String?,
    val motType: Int,
    val stateless: Int,
    val platformName: String?,
    val occupancy: Occupancy?,
    val isAnnulled: Boolean,
    val platform: String,
    val rideId: String?,
    val stops: List<SingleStop>,
    val hints: List<String>?
)
