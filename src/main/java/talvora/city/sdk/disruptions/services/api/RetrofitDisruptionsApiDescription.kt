/*
 * Maps each disruptions call onto an HTTP route for Retrofit; the NetworkResponse return types
 * only work when a matching call adapter is registered at build time, which
 * RetrofitDisruptionsApiService does. Every path starts with a slash, so Retrofit resolves it from
 * the host root of the base URL and drops any path segment the base URL has.
 */
package talvora.city.sdk.disruptions.services.api

import talvora.city.sdk.disruptions.models.BusLine
import talvora.city.sdk.disruptions.models.Disruption
import talvora.city.sdk.disruptions.models.UpdateBusLinesRequestBody
import talvora.libs.networking.core.NetworkResponse
import talvora.libs.networking.core.errors.ApiError
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface RetrofitDisruptionsApiDescription {

    @GET("/api/v1.0/traffic/disruption")
    suspend fun getDisruptionsList(): NetworkResponse<List<Disruption>, ApiError>

    /**
     * The id fills {trafficDisruptionId}, so id 42 requests /api/v1.0/traffic/disruption/42.
     */
    @GET("/api/v1.0/traffic/disruption/{trafficDisruptionId}")
    suspend fun getDisruptionItem(
        @Path("trafficDisruptionId") id: Int
    ): NetworkResponse<Disruption, ApiError>

    @GET("/api/v1.0/traffic/bus-line")
    suspend fun getBusLinesList(): NetworkResponse<List<BusLine>, ApiError>

    /**
     * Reminders share one route: GET reads the current set, and the POST below sends an update in
     * the request body.
     */
    @GET("/api/v1.0/traffic/disruption/reminder")
    suspend fun getActiveBusLineReminders(): NetworkResponse<List<BusLine>, ApiError>

    @POST("/api/v1.0/traffic/disruption/reminder")
    suspend fun updateActiveBusLineReminders(
        @Body body: UpdateBusLinesRequestBody
    ): NetworkResponse<List<BusLine>, ApiError>
}
