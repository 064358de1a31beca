/*
 * Implements DisruptionsApiService by passing each call unchanged to a Retrofit proxy that is
 * built once, at construction. The city supplies the base URL, the JSON converter factory and the
 * core OkHttp builder. NetworkResponseAdapterFactory is what lets the suspend methods declare
 * NetworkResponse as their return type.
 */
package talvora.city.sdk.disruptions.services.api

import android.content.Context
import com.talvora.city.services.TalvoraCity
import talvora.city.sdk.disruptions.models.BusLine
import talvora.city.sdk.disruptions.models.Disruption
import talvora.city.sdk.disruptions.models.UpdateBusLinesRequestBody
import talvora.libs.networking.core.ApiLoggingLevel
import talvora.libs.networking.core.NetworkResponse
import talvora.libs.networking.core.errors.ApiError
import talvora.libs.networking.okhttp.CoreOkHttpClient
import talvora.libs.networking.retrofit.NetworkResponseAdapterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit

class RetrofitDisruptionsApiService(
    private val context: Context,
    private val city: TalvoraCity
) : DisruptionsApiService {

    /**
     * Built eagerly in the property initializer, so city must already be usable when the service
     * is created. getHttpClient can run here because it reads only the constructor property city,
     * which is assigned before body initializers run.
     */
    private val retrofitApi: RetrofitDisruptionsApiDescription = Retrofit.Builder()
        .client(getHttpClient())
        .baseUrl(city.apiHost.baseUrl)
        .addConverterFactory(city.jsonParsingService.converterFactory)
        .addCallAdapterFactory(NetworkResponseAdapterFactory())
        .build().create(RetrofitDisruptionsApiDescription::class.java)

    /**
     * Builds the client from city.coreOkHttpClient with ApiLoggingLevel.BODY. It is called only
     * from the retrofitApi initializer, so all requests of one service instance share this client.
     */
    private fun getHttpClient(): OkHttpClient {
        return city.coreOkHttpClient.Builder(ApiLoggingLevel.BODY).build()
    }

    /**
     * These overrides forward without extra handling, so results and errors arrive exactly as the
     * call adapter produced them.
     */
    override suspend fun getDisruptionsList(): NetworkResponse<List<Disruption>, ApiError> {
        return retrofitApi.getDisruptionsList()
    }

    override suspend fun getDisruptionItem(id: Int): NetworkResponse<Disruption, ApiError> {
        return retrofitApi.getDisruptionItem(id = id)
    }

    override suspend fun getBusLinesList(): NetworkResponse<List<BusLine>, ApiError> {
        return retrofitApi.getBusLinesList()
    }

    override suspend fun getActiveBusLineReminders(): NetworkResponse<List<BusLine>, ApiError> {
        return retrofitApi.getActiveBusLineReminders()
    }

    override suspend fun updateActiveBusLineReminders(body: UpdateBusLinesRequestBody): NetworkResponse<List<BusLine>, ApiError> {
        return retrofitApi.updateActiveBusLineReminders(body)
    }
}
