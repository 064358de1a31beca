/*
 * Wraps LocationApiService calls into Kotlin Result values and routes each location category to
 * its own endpoint, for both lists and single items. Each successful live bus list fetch replaces
 * an in-memory cache. When a request for a single live bus fails, the lookup falls back to that
 * cache, so it can only succeed after a list fetch has succeeded. Search and carsharing calls pass
 * their parameters through request bodies.
 */
package talvora.city.sdk.location.services

import android.util.Log
import talvora.city.sdk.location.models.ILocation
import talvora.city.sdk.location.models.LocationBusLive
import talvora.city.sdk.location.models.LocationCarsharing
import talvora.city.sdk.location.models.LocationCategory
import talvora.city.sdk.location.models.LocationCoordinate
import talvora.city.sdk.location.models.LocationShort
import talvora.city.sdk.location.models.carsharing.CarsharingStationRequestBody
import talvora.city.sdk.location.models.requestBody.LocationCategoryRequestBody
import talvora.city.sdk.location.models.requestBody.LocationSearchRequestBody
import talvora.city.sdk.location.services.api.LocationApiService
import talvora.libs.networking.core.extensions.toResult

class LocationService(private val apiService: LocationApiService) {
    /**
     * Starts empty, so cache lookups fail until the first successful fetchBusLiveLocationList,
     * which replaces the whole list.
     */
    var busLiveCache = emptyList<LocationBusLive>()

    suspend fun getLocationShortList(): Result<List<LocationShort>> =
        apiService.getLocationList().toResult()

    suspend fun searchLocations(query: String, categories: List<LocationCategory> = emptyList()): Result<List<ILocation>> =
        apiService.searchLocations(
            LocationSearchRequestBody(
                searchTerm = query,
                categories = categories
            )
        ).toResult()

    suspend fun getLocationList(category: LocationCategory): Result<List<ILocation>> =
        LocationCategoryRequestBody(category).let {
            // BUS_LIVE ignores the built body and goes through fetchBusLiveLocationList so the
            // cache is refreshed; categories without a case, such as TRANSPORT_BIKE, reach the POI
            // list endpoint.
            return@let when (category) {
                LocationCategory.PARKING -> apiService.getLocationParkingList(it).toResult()
                LocationCategory.TRANSPORT_STOP -> apiService.getLocationBusStopList(it).toResult()
                LocationCategory.BUS_LIVE -> fetchBusLiveLocationList()
                LocationCategory.TRANSPORT_SCOOTER -> apiService.getLocationScooterList(it).toResult()
                LocationCategory.CARSHARING -> apiService.getLocationCarsharingList(it).toResult()
                else -> apiService.getLocationPoiList(it).toResult()
            }
        }

    suspend fun getLocation(id: String, category: LocationCategory): Result<ILocation> =
        when (category) {
            LocationCategory.PARKING -> apiService.getLocationItemParking(id).toResult()
            LocationCategory.TRANSPORT_STOP -> apiService.getLocationItemBusStop(id).toResult()
            // Falls back to the last fetched live bus list when the request fails
            LocationCategory.BUS_LIVE -> apiService.getLocationItemBusLive(id).toResult()
                .let { result -> if(result.exceptionOrNull() != null) getCachedBusLiveLocation(id) else result }
            // Bikes use the scooter item endpoint here, unlike getLocationList, where their list
            // comes from the POI endpoint.
            LocationCategory.TRANSPORT_SCOOTER, LocationCategory.TRANSPORT_BIKE -> apiService.getLocationItemScooter(id).toResult()
            LocationCategory.CARSHARING -> apiService.getLocationItemCarsharing(id).toResult()
            // TRANSPORT_POI and unlisted categories both end at the POI item endpoint.
            LocationCategory.TRANSPORT_POI -> apiService.getLocationItemPoi(id).toResult()
            else -> apiService.getLocationItemPoi(id).toResult()
        }

    /**
     * Returns the first cached entry whose identifier equals id. An empty cache and an unmatched
     * id give the same failure message, so callers cannot tell them apart.
     */
    fun getCachedBusLiveLocation(id: String): Result<LocationBusLive> {
        return if (busLiveCache.isNotEmpty()) busLiveCache.firstOrNull { it.identifier == id }?.let { Result.success(it) }
            ?: Result.failure(Exception("Could not retrieve bus location $id from cache")) else Result.failure(Exception("Could not retrieve bus location $id from cache"))
    }

    /**
     * Only a success overwrites the cache, so a failed fetch keeps the previous list for
     * fallbacks; the failure is logged and still returned.
     */
    suspend fun fetchBusLiveLocationList(): Result<List<LocationBusLive>> =
        apiService.getLocationBusLiveList((LocationCategoryRequestBody(LocationCategory.BUS_LIVE))).toResult()
            .also { if (it.isSuccess) busLiveCache = it.getOrThrow() }.also {
                if (it.exceptionOrNull() != null) {
                    Log.e(
                        "LocationService", "Failed to fetch live bus locations"
                    )
                }
            }

    /**
     * The optional filters default to null and go into the request body unchanged.
     */
    suspend fun getCarsharingStations(
        coordinate: LocationCoordinate,
        radius: Int? = null,
        vehicleClassId: Int? = null,
        startTime: String? = null,
        endTime: String? = null,
    ): Result<List<LocationCarsharing>> = apiService.getCarsharingStations(
        CarsharingStationRequestBody(
            coordinate = coordinate,
            radius = radius,
            vehicleClassId = vehicleClassId,
            startTime = startTime,
            endTime = endTime
        )
    ).toResult()
}
