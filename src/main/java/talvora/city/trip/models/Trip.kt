/*
 * Describes one found connection with its start and end times, its number of changes and the
 * partial routes that make it up.
 */
package talvora.city.trip.models

import java.time.ZonedDateTime

data class Trip(
    val duration: String,
    val startDate: ZonedDateTime,
    val endDate: ZonedDateTime,
    val interchange: Int,
    val partialRoutes: List<Route>,
    val ticketsAvailable: Boolean?,
    val tickets: List<Ticket>?,
    val uuid: String?,
    val isAnnulled: Boolean?
)
