/*
 * Wraps the GarbageApiService calls so that callers get Kotlin Result values instead of
 * NetworkResponse objects, converting each one with toResult. Schedules are sorted before they are
 * returned. A reminder request is built from a street, its waste types and timing options.
 */
package talvora.city.garbage.services

import talvora.city.garbage.models.GarbageReminder
import talvora.city.garbage.models.GarbageSchedule
import talvora.city.garbage.models.GarbageStreet
import talvora.city.garbage.models.GarbageWasteType
import talvora.city.garbage.services.api.GarbageApiService
import talvora.city.garbage.services.api.ReminderRequestBody
import talvora.city.garbage.services.api.ReminderRequestBodyReminder
import talvora.city.garbage.services.api.ReminderResponseBody
import talvora.libs.networking.core.extensions.toResult

class GarbageService(
    private val _garbageApiService: GarbageApiService
) {
    val _subscribedStreets: List<GarbageStreet> = emptyList()
    val _availableStreets: List<GarbageStreet> = emptyList()

    suspend fun getAvailableStreets(): Result<List<GarbageStreet>> {
        // A non-empty _availableStreets is returned as it is, without a network call.
        if (_availableStreets.isNotEmpty()) {
            return Result.success(_availableStreets)
        }
        return _garbageApiService.getAvailableStreets().toResult()
    }

    suspend fun getSchedules(): Result<List<GarbageSchedule>> {
        val response = _garbageApiService.getSchedules().toResult()
        return if (response.isSuccess) {
            // getOrThrow cannot throw here because isSuccess was checked first. Schedules come
            // back in ascending day order, so days 3, 1, 2 become 1, 2, 3. A failure is passed
            // through unchanged.
            Result.success(response.getOrThrow().sortedBy { it.day })
        } else response
    }

    suspend fun getReminders(): Result<List<ReminderResponseBody>> {
        return _garbageApiService.getReminders().toResult()
    }

    suspend fun addReminder(
        street: GarbageStreet,
        wasteTypes: List<GarbageWasteType>,
        remindAtHour: Int = 0,
        remindDaysBefore: Int = 0,
        pushActive: Boolean = false
    ): Result<GarbageReminder> {
        // The body holds a list, but each call sends exactly one reminder, keyed by street.id. The
        // defaults mean hour 0, zero days before and push off.
        val body = ReminderRequestBody(
            listOf(
                ReminderRequestBodyReminder(
                    streetId = street.id,
                    remindAtHour = remindAtHour,
                    remindDaysBefore = remindDaysBefore,
                    wasteTypes = wasteTypes,
                    pushActive = pushActive
                )
            )
        )
        return _garbageApiService.addReminder(body).toResult()
    }

    suspend fun removeReminder(street: GarbageStreet): Result<Unit> {
        return _garbageApiService.removeReminder(street).toResult()
    }
}
