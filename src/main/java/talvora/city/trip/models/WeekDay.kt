/*
 * Names a week day and lists its periods as plain strings.
 */
package talvora.city.trip.models

data class WeekDay(
        val weekName: String,
        val periods: List<String>,
)
