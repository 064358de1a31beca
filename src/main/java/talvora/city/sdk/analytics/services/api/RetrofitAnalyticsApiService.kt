/*
 * Implements AnalyticsApiService by forwarding every call to a Retrofit proxy built once per
 * instance. The proxy takes its base URL, JSON converter and OkHttp client from the shared
 * TalvoraCity. Its call adapter wraps replies into NetworkResponse, so failures come back as
 * ApiError values.
 */
package talvora.city.sdk.analytics.services.api

import com.talvora.city.services.TalvoraCity
import talvora.city.sdk.analytics.models.DeviceInformation
import talvora.city.sdk.analytics.models.PingResponse
import talvora.city.sdk.analytics.models.TrackingEvent
import talvora.libs.networking.core.ApiLoggingLevel
import talvora.libs.networking.core.NetworkResponse
import talvora.libs.networking.core.errors.ApiError
import talvora.libs.networking.okhttp.CoreOkHttpClient
import talvora.libs.networking.retrofit.NetworkResponseAdapterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit

class RetrofitAnalyticsApiService(
    private val talvoraCity: TalvoraCity
) : AnalyticsApiService {

    /**
     * Runs during construction, so talvoraCity and its networking members must already be usable.
     * Retrofit rejects a base URL that does not end in a slash.
     */
    private val retrofitApi: RetrofitAnalyticsApiDescription = Retrofit.Builder()
        .client(getHttpClient())
        .baseUrl(talvoraCity.apiHost.baseUrl)
        .addConverterFactory(talvoraCity.jsonParsingService.converterFactory)
        .addCallAdapterFactory(NetworkResponseAdapterFactory())
        .build()
        .create(RetrofitAnalyticsApiDescription::class.java)


    /**
     * Requests BODY-level logging, so request and response bodies are logged along with headers.
     */
    private fun getHttpClient(): OkHttpClient =
        talvoraCity.coreOkHttpClient.Builder(ApiLoggingLevel.BODY).build()

    override suspend fun sendTrackingEvent(body: TrackingEvent) = retrofitApi.sendTrackingEvent(body)
    override suspend fun sendPing(body: DeviceInformation) = retrofitApi.sendPing(body)
}
