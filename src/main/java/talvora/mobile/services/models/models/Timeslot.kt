/*
 * Zoned time range whose end may be missing, flagged when it spans all day.
 */
package talvora.mobile.services.models.models

import java.time.ZonedDateTime

data class Timeslot(
    val start: ZonedDateTime,
    val end: ZonedDateTime?,
    val allDay: Boolean,
)
