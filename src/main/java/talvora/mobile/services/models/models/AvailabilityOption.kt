/*
 * Describes one availability option by type; weekdays and months may be null, but timeslots may
 * not.
 */
package talvora.mobile.services.models.models

import java.time.Month

data class AvailabilityOption(
    val type: AvailabilityOptionType,
    val description: String?,
    val weekdays: List<Weekday>?,
    val months: List<Month>?,
    val timeslots: List<Timeslot>
)
