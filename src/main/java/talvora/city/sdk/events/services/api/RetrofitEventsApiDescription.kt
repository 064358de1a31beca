/*
 * Describes the event endpoints for Retrofit, which generates the implementation; the call adapter
 * supplied by the builder produces each NetworkResponse.
 */
package talvora.city.sdk.events.services.api

import talvora.city.sdk.events.models.Event
import talvora.city.sdk.events.models.EventCategory
import talvora.libs.networking.core.NetworkResponse
import talvora.libs.networking.core.errors.ApiError
import retrofit2.http.GET
import retrofit2.http.Path

interface RetrofitEventsApiDescription {
    /**
     * A leading slash resolves against the host root, so any path in the base URL is dropped.
     */
    @GET("/api/v2.0/event")
    suspend fun getEventList(): NetworkResponse<List<Event>, ApiError>

    @GET("/api/v2.0/event/category")
    suspend fun getEventCategoryList(): NetworkResponse<List<EventCategory>, ApiError>

    @GET("/api/v2.0/event/category/{id}")
    suspend fun getEventCategory(@Path(value = "id") id: String): NetworkResponse<EventCategory, ApiError>
}
