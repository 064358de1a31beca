/*
 * The request body for adding reminders, wrapping a list of reminder entries.
 */
package talvora.city.garbage.services.api

data class ReminderRequestBody(
    val reminders: List<ReminderRequestBodyReminder>
)
