/*
 * Pairs a weekday name with its list of period strings.
 */
package talvora.city.tab_banner.models

data class WeekDay(
    val weekName: String,
    val periods: List<String>,
)
