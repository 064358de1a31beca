/*
 * Describes the trip backend endpoints for Retrofit, which builds the implementation in
 * RetrofitTripApiService. Every call suspends and yields a NetworkResponse that holds either the
 * decoded body or an ApiError.
 */
package talvora.city.trip.services.api

import talvora.city.trip.models.DepartureRequestBody
import talvora.city.trip.models.DeparturesMonitor
import talvora.city.trip.models.Location
import talvora.city.trip.models.LocationSearchSettings
import talvora.city.trip.models.TripResponse
import talvora.city.trip.models.TripSearchPageRequestBody
import talvora.city.trip.models.TripSearchRequestBody
import talvora.libs.networking.core.NetworkResponse
import talvora.libs.networking.core.errors.ApiError
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

internal interface RetrofitTripApiDescription {
    /**
     * The leading slash makes Retrofit resolve each path from the host root, dropping any path
     * segment in the base URL.
     */
    @POST("/api/v1.0/location/search")
    suspend fun searchLocation(
            @Body requestBody: LocationSearchSettings
    ): NetworkResponse<List<Location>, ApiError>

    @POST("/api/v1.0/trip/search")
    suspend fun searchTrip(
            @Body requestBody: TripSearchRequestBody
    ): NetworkResponse<TripResponse, ApiError>

    /**
     * This uses the same endpoint as searchTrip, and only the body type differs.
     */
    @POST("/api/v1.0/trip/search")
    suspend fun searchTripPage(
            @Body requestBody: TripSearchPageRequestBody
    ): NetworkResponse<TripResponse, ApiError>

    @POST("/api/v1.0/departure")
    suspend fun monitorDepartures(
            @Body body: DepartureRequestBody
    ): NetworkResponse<DeparturesMonitor, ApiError>

    @GET("/api/v1.0/setting/ioki_android")
    suspend fun getIOKIURL(): NetworkResponse<String, ApiError>
}
