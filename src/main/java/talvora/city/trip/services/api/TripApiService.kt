/*
 * Declares the trip module's remote calls: fetching a URL string, a departures monitor, location
 * search and trip search with paging. The first two return NetworkResponse with ApiError, so
 * callers can tell server errors apart from network failures.
 */
package talvora.city.trip.services.api

import talvora.city.trip.models.Command
import talvora.city.trip.models.DepartureRequestBody
import talvora.city.trip.models.DeparturesMonitor
import talvora.city.trip.models.Location
import talvora.city.trip.models.TripResponse
import talvora.city.trip.models.TripSearchRequestBody
import talvora.libs.networking.core.NetworkResponse
import talvora.libs.networking.core.errors.ApiError

interface TripApiService {
    suspend fun getIOKIUrl(): NetworkResponse<String, ApiError>
    suspend fun monitorDepartures(body: DepartureRequestBody): NetworkResponse<DeparturesMonitor, ApiError>

    /**
     * These search calls report their outcome through Kotlin's Result instead, so callers only see
     * success or a thrown cause, with no status code or headers.
     */
    suspend fun searchLocation(searchInput: String): Result<List<Location>>
    suspend fun searchTrip(body: TripSearchRequestBody): Result<TripResponse>
    suspend fun searchTripPage(
        pageCommand: Command,
        sessionID: String,
        requestID: String,
        tripServerString: String
    ): Result<TripResponse>
}
