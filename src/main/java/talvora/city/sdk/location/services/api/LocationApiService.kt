/*
 * Declares the location data contract as suspend functions that each return a NetworkResponse
 * carrying either a model or an ApiError. List calls take a LocationCategoryRequestBody and
 * single-item calls take a string identifier. Search and carsharing stations have their own
 * request bodies. Callers depend only on this interface, and the Retrofit-backed class in the same
 * package implements it.
 */
package talvora.city.sdk.location.services.api

import talvora.city.sdk.location.models.ILocation
import talvora.city.sdk.location.models.LocationBusLive
import talvora.city.sdk.location.models.LocationBusStop
import talvora.city.sdk.location.models.LocationCarsharing
import talvora.city.sdk.location.models.LocationParking
import talvora.city.sdk.location.models.LocationPoi
import talvora.city.sdk.location.models.LocationScooter
import talvora.city.sdk.location.models.LocationShort
import talvora.city.sdk.location.models.carsharing.CarsharingStationRequestBody
import talvora.city.sdk.location.models.requestBody.LocationCategoryRequestBody
import talvora.city.sdk.location.models.requestBody.LocationSearchRequestBody
import talvora.libs.networking.core.NetworkResponse
import talvora.libs.networking.core.errors.ApiError

interface LocationApiService {
    /**
     * Takes no filter at all, and results come back as the LocationShort summary model rather than
     * a category-specific one.
     */
    suspend fun getLocationList(): NetworkResponse<List<LocationShort>, ApiError>
    suspend fun getLocationPoiList(body: LocationCategoryRequestBody): NetworkResponse<List<LocationPoi>, ApiError>
    suspend fun getLocationItemPoi(identifier: String): NetworkResponse<LocationPoi, ApiError>
    suspend fun getLocationParkingList(body: LocationCategoryRequestBody): NetworkResponse<List<LocationParking>, ApiError>
    suspend fun getLocationItemParking(identifier: String): NetworkResponse<LocationParking, ApiError>
    suspend fun getLocationScooterList(body: LocationCategoryRequestBody): NetworkResponse<List<LocationScooter>, ApiError>
    suspend fun getLocationBusStopList(body: LocationCategoryRequestBody): NetworkResponse<List<LocationBusStop>, ApiError>
    suspend fun getLocationItemBusStop(identifier: String): NetworkResponse<LocationBusStop, ApiError>
    suspend fun getLocationItemScooter(identifier: String): NetworkResponse<LocationScooter, ApiError>
    suspend fun getLocationBusLiveList(body: LocationCategoryRequestBody): NetworkResponse<List<LocationBusLive>, ApiError>
    /**
     * Generic single-item fetch where the caller picks T, bounded by ILocation, instead of calling
     * one of the typed item methods.
     */
    suspend fun <T : ILocation> getLocationItem(identifier: String): NetworkResponse<T, ApiError>
    suspend fun getLocationItemBusLive(identifier: String): NetworkResponse<LocationBusLive, ApiError>
    /**
     * Search results use the same summary model as getLocationList, not the category-specific
     * models.
     */
    suspend fun searchLocations(body: LocationSearchRequestBody): NetworkResponse<List<LocationShort>, ApiError>
    suspend fun getLocationCarsharingList(body: LocationCategoryRequestBody): NetworkResponse<List<LocationCarsharing>, ApiError>
    suspend fun getLocationItemCarsharing(identifier: String): NetworkResponse<LocationCarsharing, ApiError>
    /**
     * Takes its own CarsharingStationRequestBody rather than the shared category body, yet yields
     * the same LocationCarsharing model as the carsharing list.
     */
    suspend fun getCarsharingStations(body: CarsharingStationRequestBody): NetworkResponse<List<LocationCarsharing>, ApiError>
}
