/*
 * Holds an open flag alongside the list of week days it applies to.
 */
package talvora.city.tab_banner.models

data class OpeningHours(
    val isOpen: Boolean,
    val weekDays: List<WeekDay>
)
