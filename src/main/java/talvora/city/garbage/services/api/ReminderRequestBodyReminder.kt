/*
 * One reminder entry: the street by id, its waste types, lead time and push setting.
 */
package talvora.city.garbage.services.api

import talvora.city.garbage.models.GarbageWasteType

data class ReminderRequestBodyReminder(
    val streetId: Int,
    val remindAtHour: Int,
    val remindDaysBefore: Int,
    val wasteTypes: List<GarbageWasteType>,
    val pushActive: Boolean
)
