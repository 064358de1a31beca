/*
 * Declares the garbage calendar HTTP endpoints that Retrofit turns into suspend calls, each
 * returning a NetworkResponse that holds either the parsed body or an ApiError.
 */
package talvora.city.garbage.services.api

import talvora.city.garbage.models.GarbageReminder
import talvora.city.garbage.models.GarbageSchedule
import talvora.city.garbage.models.GarbageStreet
import talvora.libs.networking.core.NetworkResponse
import talvora.libs.networking.core.errors.ApiError
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

internal interface RetrofitGarbageApiDescription {
    @GET("/api/v2.0/garbage/calendar/schedule")
    suspend fun getSchedules(): NetworkResponse<List<GarbageSchedule>, ApiError>

    @GET("/api/v2.0/garbage/calendar/street")
    suspend fun getStreets(): NetworkResponse<List<GarbageStreet>, ApiError>

    @GET("/api/v2.0/garbage/calendar/reminder")
    suspend fun getReminders(): NetworkResponse<List<ReminderResponseBody>, ApiError>

    /**
     * Posts to the same path that getReminders reads, and the service's addReminder routes here,
     * so one POST serves adding a reminder.
     */
    @POST("/api/v2.0/garbage/calendar/reminder")
    suspend fun updateReminder(@Body reminderRequestBody: ReminderRequestBody): NetworkResponse<GarbageReminder, ApiError>

    /**
     * Removes a reminder by the street id placed in the path, and success carries no body.
     */
    @DELETE("/api/v2.0/garbage/calendar/reminder/{streetId}")
    suspend fun deleteReminder(
        @Path("streetId") streetId: Int,
    ): NetworkResponse<Unit, ApiError>
}
