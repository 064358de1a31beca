/*
 * Implements TrafficApiService over HTTP by building a Retrofit client from the city's API host,
 * JSON converter and shared OkHttp setup, then forwarding each call to the generated
 * RetrofitTrafficApiDescription.
 */
package talvora.city.sdk.traffic.services.api

import android.content.Context
import com.talvora.city.services.TalvoraCity
import talvora.city.sdk.traffic.models.NetworkPlanItem
import talvora.libs.networking.core.ApiLoggingLevel
import talvora.libs.networking.core.NetworkResponse
import talvora.libs.networking.core.errors.ApiError
import talvora.libs.networking.retrofit.NetworkResponseAdapterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit

class RetrofitTrafficApiService(
    private val context: Context,
    private val city: TalvoraCity
) : TrafficApiService {
    /**
     * Built once during construction. NetworkResponseAdapterFactory is what lets the description
     * return NetworkResponse, and Retrofit rejects a base URL that does not end in a slash.
     */
    private val _retrofitApi = Retrofit.Builder()
        .client(getHttpClient())
        .baseUrl(city.apiHost.baseUrl)
        .addConverterFactory(city.jsonParsingService.converterFactory)
        .addCallAdapterFactory(NetworkResponseAdapterFactory())
        .build()
        .create(RetrofitTrafficApiDescription::class.java)

    private fun getHttpClient(): OkHttpClient {
        // BODY level logs full request and response bodies.
        return city.coreOkHttpClient.Builder(loggingLevel = ApiLoggingLevel.BODY).build()
    }

    override suspend fun getNetworkPlanList(): NetworkResponse<List<NetworkPlanItem>, ApiError> {
        return _retrofitApi.getNetworkPlanList()
    }
}
