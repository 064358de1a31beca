/*
 * Implements TripApiService over Retrofit, building one client per instance from the city's host,
 * JSON converter and core OkHttp builder. Calls then go straight to the generated interface.
 * searchLocation, searchTrip and searchTripPage turn responses into a Kotlin Result via toResult.
 * monitorDepartures and getIOKIUrl return the raw NetworkResponse.
 */
package talvora.city.trip.services.api

import android.content.Context
import com.talvora.city.services.TalvoraCity
import talvora.city.trip.models.Command
import talvora.city.trip.models.DepartureRequestBody
import talvora.city.trip.models.Location
import talvora.city.trip.models.LocationSearchCategory
import talvora.city.trip.models.LocationSearchSettings
import talvora.city.trip.models.TripSearchPageRequestBody
import talvora.city.trip.models.TripSearchRequestBody
import talvora.libs.networking.core.ApiLoggingLevel
import talvora.libs.networking.core.extensions.toResult
import talvora.libs.networking.retrofit.NetworkResponseAdapterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit

internal class RetrofitTripApiService(
        private val context: Context,
        private val city: TalvoraCity,
) : TripApiService {
    private val retrofitApi: RetrofitTripApiDescription

    /**
     * Runs once at construction; retrofitApi is a non-null val used by every call, so it must be
     * assigned here.
     */
    init {
        val coreHttpClient = getHttpClient()
        val retrofitPlatform = Retrofit.Builder()
                .client(coreHttpClient)
                .baseUrl(city.apiHost.baseUrl)
                .addConverterFactory(city.jsonParsingService.converterFactory)
                .addCallAdapterFactory(NetworkResponseAdapterFactory())
                .build()
        retrofitApi = retrofitPlatform.create(RetrofitTripApiDescription::class.java)
    }

    private fun getHttpClient(): OkHttpClient {
        val client = city.coreOkHttpClient.Builder(ApiLoggingLevel.BODY).build()
        return client
    }

    override suspend fun searchLocation(searchInput: String): Result<List<Location>> {
        // The search settings are fixed: category ALL, null for the third field and 5000 for the
        // fourth, so only the typed text varies between calls.
        val reqBody: LocationSearchSettings =
                LocationSearchSettings(searchInput, LocationSearchCategory.ALL, null, 5000)
        return retrofitApi.searchLocation(reqBody).toResult()
    }

    override suspend fun searchTrip(body: TripSearchRequestBody) =
            retrofitApi.searchTrip(body).toResult()

    override suspend fun searchTripPage(
            pageCommand: Command,
            sessionID: String,
            requestID: String,
            tripServerString: String,
    ) =
            retrofitApi
                    .searchTripPage(
                            TripSearchPageRequestBody(
                                    sessionID,
                                    requestID,
                                    tripServerString,
                                    pageCommand
                            )
                    )
                    .toResult()

    /**
     * Unlike the searches, this returns the NetworkResponse unconverted, so callers handle
     * ApiError themselves.
     */
    override suspend fun monitorDepartures(body: DepartureRequestBody) =
            retrofitApi.monitorDepartures(body)

    override suspend fun getIOKIUrl() = retrofitApi.getIOKIURL()
}
