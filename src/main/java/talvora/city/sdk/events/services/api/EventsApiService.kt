/*
 * Declares the suspend calls for loading events and event categories, each returning a
 * NetworkResponse that carries either the parsed body or an ApiError.
 */
package talvora.city.sdk.events.services.api

import talvora.city.sdk.events.models.Event
import talvora.city.sdk.events.models.EventCategory
import talvora.libs.networking.core.NetworkResponse
import talvora.libs.networking.core.errors.ApiError

interface EventsApiService {
    suspend fun getEventList() : NetworkResponse<List<Event>, ApiError>
    suspend fun getEventsCategoryList() : NetworkResponse<List<EventCategory>, ApiError>
    suspend fun getEventCategory(id: String) : NetworkResponse<EventCategory, ApiError>
}
