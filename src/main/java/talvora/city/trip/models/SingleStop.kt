/*
 * Immutable record of one stop on a trip, holding scheduled and real arrival and departure times
 * with their delays.
 */
package talvora.city.trip.models

import talvora.mobile.services.models.models.Coordinate

import java.time.ZonedDateTime

/**
 * Only name, place and arrivalDelayStatus are non-null; every time, delay, platform and location
 * field may be absent.
 */
data class SingleStop(
    val name: String,
    val nameWO: String?,
    val place: String,
    val platformName: String?,
    val platform: String?,
    val arrivalDate: ZonedDateTime?,
    val arrivalDateReal: ZonedDateTime?,
    val arrivalDelay: Int?,
    val arrivalDelayStatus: String,
    val departureDate: ZonedDateTime?,
    val departureDateReal: ZonedDateTime?,
    val departureDelay: Int?,
    val departureDelayStatus: String?,
    val location: Coordinate?
)
