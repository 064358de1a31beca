/*
 * Combines an open flag with a list of week days.
 */
package talvora.city.trip.models

data class OpeningHours(val isOpen: Boolean,
                        val weekDays: List<WeekDay>)
