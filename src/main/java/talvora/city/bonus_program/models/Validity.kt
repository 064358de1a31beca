/*
 * Holds a time window whose start and end may each be absent.
 */
package talvora.city.bonus_program.models

import java.time.ZonedDateTime

data class Validity (
    val start: ZonedDateTime?,
    val end: ZonedDateTime?,
)
