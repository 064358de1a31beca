package talvora.city.garbage.models

/**
 * Enthält Informationen zu einem Erinnerungstyp eines Benutzers für GarbageDates.
 */
data class GarbageReminder(
    val id: Int,
    val date: String,
    val wasteTypeId: String,
    val reminders: List<GarbageReminderItem>
)
