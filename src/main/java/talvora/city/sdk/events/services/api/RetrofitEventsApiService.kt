/*
 * Implements EventsApiService by delegating each call to a Retrofit proxy built once per instance.
 * Construction wires a body-logging HTTP client, the city's base URL and JSON converter, and the
 * NetworkResponse call adapter, so every method simply forwards its result unchanged.
 */
package talvora.city.sdk.events.services.api

import android.content.Context
import com.talvora.city.services.TalvoraCity
import talvora.city.sdk.events.models.Event
import talvora.city.sdk.events.models.EventCategory
import talvora.libs.networking.core.ApiLoggingLevel
import talvora.libs.networking.core.NetworkResponse
import talvora.libs.networking.core.errors.ApiError
import talvora.libs.networking.retrofit.NetworkResponseAdapterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit

class RetrofitEventsApiService(private val context: Context, private val city: TalvoraCity) : EventsApiService {

    /**
     * Built during construction; getHttpClient may run here because city, a constructor property,
     * is already set.
     */
    private val retrofitApi: RetrofitEventsApiDescription = Retrofit.Builder()
        .client(getHttpClient())
        .baseUrl(city.apiHost.baseUrl)
        .addConverterFactory(city.jsonParsingService.converterFactory)
        .addCallAdapterFactory(NetworkResponseAdapterFactory())
        .build()
        .create(RetrofitEventsApiDescription::class.java)

    /**
     * Each call builds a new client, so every service instance gets its own.
     */
    private fun getHttpClient(): OkHttpClient = city.coreOkHttpClient
        .Builder(ApiLoggingLevel.BODY)
        .build()

    override suspend fun getEventList(): NetworkResponse<List<Event>, ApiError> {
        return retrofitApi.getEventList()
    }

    override suspend fun getEventsCategoryList(): NetworkResponse<List<EventCategory>, ApiError> {
        return retrofitApi.getEventCategoryList()
    }

    override suspend fun getEventCategory(id: String): NetworkResponse<EventCategory, ApiError> {
        return retrofitApi.getEventCategory(id)
    }
}
