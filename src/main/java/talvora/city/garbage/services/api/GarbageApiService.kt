/*
 * Declares the network calls behind GarbageService. Each call returns a NetworkResponse that
 * carries either the decoded body or an ApiError.
 */
package talvora.city.garbage.services.api

import talvora.city.garbage.models.GarbageReminder
import talvora.city.garbage.models.GarbageSchedule
import talvora.city.garbage.models.GarbageStreet
import talvora.libs.networking.core.NetworkResponse
import talvora.libs.networking.core.errors.ApiError

interface GarbageApiService {
    suspend fun getAvailableStreets(): NetworkResponse<List<GarbageStreet>, ApiError>

    suspend fun getSchedules(): NetworkResponse<List<GarbageSchedule>, ApiError>

    suspend fun getReminders(): NetworkResponse<List<ReminderResponseBody>, ApiError>

    suspend fun addReminder(body: ReminderRequestBody): NetworkResponse<GarbageReminder, ApiError>

    /**
     * A reminder is removed by passing the whole street. A successful removal carries only Unit.
     */
    suspend fun removeReminder(street: GarbageStreet): NetworkResponse<Unit, ApiError>
}
