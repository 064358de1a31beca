/*
 * Declares the suspend calls for disruptions, bus lines and bus-line reminders; each result is a
 * NetworkResponse typed with the expected body and ApiError.
 */
package talvora.city.sdk.disruptions.services.api

import talvora.city.sdk.disruptions.models.BusLine
import talvora.city.sdk.disruptions.models.Disruption
import talvora.city.sdk.disruptions.models.UpdateBusLinesRequestBody
import talvora.libs.networking.core.NetworkResponse
import talvora.libs.networking.core.errors.ApiError

interface DisruptionsApiService {
    suspend fun getDisruptionsList(): NetworkResponse<List<Disruption>, ApiError>
    suspend fun getDisruptionItem(id: Int): NetworkResponse<Disruption, ApiError>
    suspend fun getBusLinesList(): NetworkResponse<List<BusLine>, ApiError>
    suspend fun getActiveBusLineReminders(): NetworkResponse<List<BusLine>, ApiError>
    /**
     * Sends the wanted reminder state and receives a list of bus lines, the same shape that
     * getActiveBusLineReminders returns.
     */
    suspend fun updateActiveBusLineReminders(body: UpdateBusLinesRequestBody): NetworkResponse<List<BusLine>, ApiError>
}
