package talvora.city.trip.models

import java.time.ZonedDateTime

/**
 * A time span that starts at [from] and ends at [until].
 */
data class Duration(
    val from: ZonedDateTime,
    val until: ZonedDateTime
)
