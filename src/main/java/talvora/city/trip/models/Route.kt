/*
 * Immutable record of one journey leg: the transport used, its stops and path, and scheduled
 * departure and arrival times.
 */
package talvora.city.trip.models

import talvora.city.trip.models.trip.Hint
import talvora.city.trip.models.trip.PartialRoutePoint
import talvora.mobile.services.models.models.Coordinate
import java.time.ZonedDateTime

/**
 * Transport, stops, points and scheduled times are always present; real-time times, delays, path,
 * hints and disruptions may be null.
 */
data class Route(
    val duration: Float?,
    val delayMinutes: Long?,
    val delayMinutesArrival: Long?,
    val path: List<Coordinate>?,
    val hints: List<Hint>?,
    val information: List<RouteInformation>?,
    val disruptions: List<Disruption>?,
    val interchange: Interchange?,
    val transport: Transport,
    val stops: List<SingleStop>,
    val departureTime: ZonedDateTime,
    val departureTimeReal: ZonedDateTime?,
    val arrivalTime: ZonedDateTime,
    val arrivalTimeReal: ZonedDateTime?,
    val points: List<PartialRoutePoint>
)
