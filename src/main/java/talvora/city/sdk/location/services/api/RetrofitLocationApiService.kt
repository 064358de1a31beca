/*
 * Implements LocationApiService by delegating each call to a Retrofit proxy of
 * RetrofitLocationApiDescription. The proxy is built once per instance from a dedicated Moshi.
 * That Moshi adds the shared date, image URL and color adapters from MoshiJsonParsingService,
 * Kotlin reflection support, and an adapter for ILocation values. The host, the HTTP client and
 * the JSON service used by that adapter all come from the TalvoraCity instance passed in. Apart
 * from forcing the category on the bus-live list, the overrides pass arguments and results through
 * unchanged.
 */
package talvora.city.sdk.location.services.api

import com.talvora.city.services.TalvoraCity
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.ToJson
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import talvora.city.sdk.location.models.ILocation
import talvora.city.sdk.location.models.LocationBusLive
import talvora.city.sdk.location.models.LocationBusStop
import talvora.city.sdk.location.models.LocationCarsharing
import talvora.city.sdk.location.models.LocationCategory
import talvora.city.sdk.location.models.LocationParking
import talvora.city.sdk.location.models.LocationPoi
import talvora.city.sdk.location.models.LocationScooter
import talvora.city.sdk.location.models.LocationShort
import talvora.city.sdk.location.models.carsharing.CarsharingStationRequestBody
import talvora.city.sdk.location.models.requestBody.LocationCategoryRequestBody
import talvora.city.sdk.location.models.requestBody.LocationSearchRequestBody
import talvora.libs.networking.core.ApiLoggingLevel
import talvora.libs.networking.core.NetworkResponse
import talvora.libs.networking.core.errors.ApiError
import talvora.libs.networking.jsonParsing.JsonParsingService
import talvora.libs.networking.jsonParsing.MoshiJsonParsingService
import talvora.libs.networking.jsonParsing.TypeToken
import talvora.libs.networking.okhttp.CoreOkHttpClient
import talvora.libs.networking.retrofit.NetworkResponseAdapterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

internal class RetrofitLocationApiService(private val talvoraCity: TalvoraCity) : LocationApiService {
    /**
     * Reads a location from a JSON string, trying [LocationPoi] first and falling back to [LocationParking].
     */
    internal class CustomLocationItemAdapter(val jsonParsingService: JsonParsingService) :
        JsonAdapter<ILocation>() {
        /**
         * The ILocation value arrives as a JSON string holding the location's own JSON, mirroring
         * toJson below. Any failure, including a token that is not a string, yields null rather
         * than an exception.
         */
        @FromJson
        override fun fromJson(reader: JsonReader): ILocation? {
            // Consumes the explicit null so the reader advances past it, and returns null.
            if (reader.peek() == JsonReader.Token.NULL) {
                return reader.nextNull()
            }
            return try {
                val jsonString = reader.nextString()

                // The anonymous TypeToken subclass keeps the generic argument at runtime: its
                // generic superclass is TypeToken<LocationPoi>, whose first type argument is
                // LocationPoi.
                val typeLocationPoi: Type =
                    (object : TypeToken<LocationPoi>() {}.javaClass.genericSuperclass as ParameterizedType)
                        .actualTypeArguments.first()
                val typeLocationParking: Type =
                    (object : TypeToken<LocationParking>() {}.javaClass.genericSuperclass as ParameterizedType)
                        .actualTypeArguments.first()

                // Order matters here. Any string that parses as LocationPoi is returned as one, so
                // LocationParking is tried only when that parse throws, and if both throw the
                // result is null.
                try {
                    jsonParsingService.fromJson<LocationPoi>(jsonString, typeLocationPoi)
                } catch (t: Throwable) {
                    try {
                        jsonParsingService.fromJson<LocationParking>(jsonString, typeLocationParking)
                    } catch (t: Throwable) {
                        null
                    }
                }
            } catch (exception: Exception) {
                null
            }
        }

        @ToJson
        override fun toJson(writer: JsonWriter, value: ILocation?) {
            // Writes the value as a string containing its full JSON from the shared parsing
            // service, the same shape fromJson expects to read back, and writes a JSON null for
            // null.
            if (value != null) {
                writer.value(jsonParsingService.toJson(value))
            } else
                writer.nullValue()
        }
    }

    private val customMoshi = Moshi.Builder()
        .add(MoshiJsonParsingService.CustomZonedDateTimeAdapter())
        .add(MoshiJsonParsingService.CustomLocalDateTimeAdapter())
        .add(MoshiJsonParsingService.ImageSrcUrlAdapter())
        .add(MoshiJsonParsingService.RGBAColorAdapter())
        .add(KotlinJsonAdapterFactory())
        .add(CustomLocationItemAdapter(talvoraCity.jsonParsingService))
        .build()

    /**
     * With null serialization, null properties in request bodies are written as JSON null instead
     * of being omitted.
     */
    private val customConverterFactory = MoshiConverterFactory.create(customMoshi)
        .withNullSerialization()

    /**
     * Built eagerly at construction. httpClient is a getter with no backing field, so it can be
     * read here even though it is declared below.
     */
    private val retrofitApi = Retrofit.Builder()
        .client(httpClient)
        .baseUrl(talvoraCity.apiHost.baseUrl)
        .addConverterFactory(customConverterFactory)
        .addCallAdapterFactory(NetworkResponseAdapterFactory())
        .build()
        .create(RetrofitLocationApiDescription::class.java)

    /**
     * Every read builds a new client from the core builder with BODY logging, so full request and
     * response bodies are logged; this class reads it once, while building retrofitApi.
     */
    private val httpClient: OkHttpClient get() = talvoraCity.coreOkHttpClient.Builder(loggingLevel = ApiLoggingLevel.BODY).build()

    override suspend fun getLocationList(): NetworkResponse<List<LocationShort>, ApiError> {
        return retrofitApi.getLocationList()
    }

    override suspend fun getLocationPoiList(body: LocationCategoryRequestBody): NetworkResponse<List<LocationPoi>, ApiError> {
        return retrofitApi.getLocationPoiList(body)
    }

    override suspend fun getLocationItemPoi(identifier: String): NetworkResponse<LocationPoi, ApiError> {
        return retrofitApi.getLocationItemPoi(identifier)
    }

    override suspend fun getLocationParkingList(body: LocationCategoryRequestBody): NetworkResponse<List<LocationParking>, ApiError> {
        return retrofitApi.getLocationParkingList(body)
    }

    override suspend fun getLocationItemParking(identifier: String): NetworkResponse<LocationParking, ApiError> {
        return retrofitApi.getLocationItemParking(identifier)
    }

    override suspend fun getLocationScooterList(body: LocationCategoryRequestBody): NetworkResponse<List<LocationScooter>, ApiError> {
        return retrofitApi.getLocationScooterList(body)
    }

    override suspend fun getLocationBusStopList(body: LocationCategoryRequestBody): NetworkResponse<List<LocationBusStop>, ApiError> {
        return retrofitApi.getLocationBusStopList(body)
    }

    override suspend fun getLocationItemBusStop(identifier: String): NetworkResponse<LocationBusStop, ApiError> {
        // The description names this call getLocationItemBus.
        return retrofitApi.getLocationItemBus(identifier)
    }

    override suspend fun getLocationItemScooter(identifier: String): NetworkResponse<LocationScooter, ApiError> {
        return retrofitApi.getLocationItemScooter(identifier)
    }

    override suspend fun getLocationBusLiveList(body: LocationCategoryRequestBody): NetworkResponse<List<LocationBusLive>, ApiError> {
        // Overwrites the category on the caller's own body object before sending. The request
        // therefore always asks for BUS_LIVE, and the caller sees the changed field afterwards.
        body.category = LocationCategory.BUS_LIVE
        return retrofitApi.getLocationBusLiveList(body)
    }

    override suspend fun <T : ILocation> getLocationItem(identifier: String): NetworkResponse<T, ApiError> {
        // Passes the caller's T straight through to the generic description method.
        return retrofitApi.getLocationItem(identifier)
    }

    override suspend fun getLocationItemBusLive(identifier: String): NetworkResponse<LocationBusLive, ApiError> {
        return retrofitApi.getLocationItemBusLive(identifier)
    }

    override suspend fun searchLocations(body: LocationSearchRequestBody): NetworkResponse<List<LocationShort>, ApiError> {
        return retrofitApi.searchLocations(body)
    }

    override suspend fun getLocationCarsharingList(body: LocationCategoryRequestBody): NetworkResponse<List<LocationCarsharing>, ApiError> {
        return retrofitApi.getLocationCarsharingList(body)
    }

    override suspend fun getLocationItemCarsharing(identifier: String): NetworkResponse<LocationCarsharing, ApiError> {
        return retrofitApi.getLocationItemCarsharing(identifier)
    }

    override suspend fun getCarsharingStations(body: CarsharingStationRequestBody): NetworkResponse<List<LocationCarsharing>, ApiError> {
        return retrofitApi.getCarsharingStations(body)
    }
}
