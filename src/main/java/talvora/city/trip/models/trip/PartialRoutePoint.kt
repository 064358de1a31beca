/*
 * One partial-route point with names, place, usage, platform and two zoned times; only nameWo is
 * nullable.
 */
package talvora.city.trip.models.trip

import java.time.ZonedDateTime

data class PartialRoutePoint(
        val name: String,
        val nameWo: String?,
        val place: String,
        val usage: String,
        val platformName: String,
        val dateTime: ZonedDateTime,
        val dateTimeReal: ZonedDateTime,
)
