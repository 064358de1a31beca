/*
 * Maps each location call onto an HTTP method and path, from which Retrofit generates the
 * implementation that the service class wraps. Every category list goes to the same POST path and
 * every single item to the same GET path. So the request body or identifier, plus the declared
 * result type, are all that tell the calls apart. Paths start with a slash, so Retrofit resolves
 * them against the host of the base URL and drops any path the base URL carries.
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
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Internal, so only this module builds the Retrofit proxy, and outside code goes through
 * LocationApiService.
 */
internal interface RetrofitLocationApiDescription {
    @GET("/api/v1.0/location")
    suspend fun getLocationList(): NetworkResponse<List<LocationShort>, ApiError>

    /**
     * Same path and method as the other category lists: the serialized body is the only difference
     * on the wire, while the declared element type controls how the reply is decoded.
     */
    @POST("/api/v1.0/location")
    suspend fun getLocationPoiList(@Body body: LocationCategoryRequestBody): NetworkResponse<List<LocationPoi>, ApiError>

    /**
     * Retrofit URL-encodes the identifier before substituting it into the path, so slashes or
     * spaces in it do not change the route.
     */
    @GET("/api/v1.0/location/{identifier}")
    suspend fun getLocationItemPoi(@Path(value = "identifier") identifier: String): NetworkResponse<LocationPoi, ApiError>

    @POST("/api/v1.0/location")
    suspend fun getLocationParkingList(@Body body: LocationCategoryRequestBody): NetworkResponse<List<LocationParking>, ApiError>

    @GET("/api/v1.0/location/{identifier}")
    suspend fun getLocationItemParking(@Path(value = "identifier") identifier: String): NetworkResponse<LocationParking, ApiError>

    @POST("/api/v1.0/location")
    suspend fun getLocationScooterList(@Body body: LocationCategoryRequestBody): NetworkResponse<List<LocationScooter>, ApiError>

    @POST("/api/v1.0/location")
    suspend fun getLocationBusStopList(@Body body: LocationCategoryRequestBody): NetworkResponse<List<LocationBusStop>, ApiError>

    /**
     * Named getLocationItemBus here, and the service maps getLocationItemBusStop onto it.
     */
    @GET("/api/v1.0/location/{identifier}")
    suspend fun getLocationItemBus(@Path(value = "identifier") identifier: String): NetworkResponse<LocationBusStop, ApiError>

    @GET("/api/v1.0/location/{identifier}")
    suspend fun getLocationItemScooter(@Path(value = "identifier") identifier: String): NetworkResponse<LocationScooter, ApiError>

    @POST("/api/v1.0/location")
    suspend fun getLocationBusLiveList(@Body body: LocationCategoryRequestBody): NetworkResponse<List<LocationBusLive>, ApiError>

    @GET("/api/v1.0/location/{identifier}")
    suspend fun <T : ILocation> getLocationItem(@Path(value = "identifier") identifier: String): NetworkResponse<T, ApiError>

    @GET("/api/v1.0/location/{identifier}")
    suspend fun getLocationItemBusLive(@Path(value = "identifier") identifier: String): NetworkResponse<LocationBusLive, ApiError>

    @POST("/api/v1.0/location/search")
    suspend fun searchLocations(@Body body: LocationSearchRequestBody): NetworkResponse<List<LocationShort>, ApiError>

    @POST("/api/v1.0/location")
    suspend fun getLocationCarsharingList(@Body body: LocationCategoryRequestBody): NetworkResponse<List<LocationCarsharing>, ApiError>

    @GET("/api/v1.0/location/{identifier}")
    suspend fun getLocationItemCarsharing(@Path(value = "identifier") identifier: String): NetworkResponse<LocationCarsharing, ApiError>

    /**
     * Separate endpoint outside the location path, taking the carsharing station body but decoding
     * into the same LocationCarsharing model.
     */
    @POST("/api/v1.0/carsharing/stations")
    suspend fun getCarsharingStations(@Body body: CarsharingStationRequestBody): NetworkResponse<List<LocationCarsharing>, ApiError>
}
