/*
 * A stored reminder as returned by the API. It names the full street rather than its id, and
 * pushActive may be null.
 */
package talvora.city.garbage.services.api

import talvora.city.garbage.models.GarbageStreet
import talvora.city.garbage.models.GarbageWasteType

data class ReminderResponseBody(
    var remindAtHour: Int,
    var remindDaysBefore: Int,
    val street: GarbageStreet,
    val wasteTypes: List<GarbageWasteType>,
    var pushActive: Boolean?
)
