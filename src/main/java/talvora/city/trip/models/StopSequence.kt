/*
 * Holds one stop of a trip as immutable data: names, platform, position and zone, plus paired
 * scheduled and real arrival and departure times with their delays and statuses.
 */
package talvora.city.trip.models

import talvora.mobile.services.models.models.Coordinate
import java.time.ZonedDateTime

/**
 * All fields feed the generated equals, hashCode and copy; times, delays, occupancy and ids may be
 * null, but departureDelayStatus and location are always required.
 */
data class StopSequence(val name: String,
                        val nameWO: String?,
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
                        val globalId: String?,
                        val zone: String?)
