package talvora.city.garbage.models

/**
 * Enthält Informationen welcher Erinnerungstyp mit welcher Uhrzeit dieser Erinnerungstyp aktiv ist
 */
data class GarbageReminderItem(
    val id: String,
    val remindDaysBefore: Int,
    val remindTimeslot: Int,
    val pushEnabled: Boolean
)
