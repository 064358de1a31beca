/*
 * Implements TripApiService by building a Retrofit client for RetrofitTripApiDescription. The
 * client uses the city's API host, its JSON converter and the NetworkResponse call adapter. All of
 * this happens when the instance is constructed.
 */
package talvora.city.tab_banner.services.api

import android.content.Context

import com.talvora.city.services.TalvoraCity

import talvora.libs.networking.core.ApiLoggingLevel
import talvora.libs.networking.retrofit.NetworkResponseAdapterFactory

import okhttp3.OkHttpClient

import retrofit2.Retrofit

internal class RetrofitTripApiService(
    private val context: Context,
    private val city: TalvoraCity
) : TripApiService {

    private val retrofitApi: RetrofitTripApiDescription =
        Retrofit.Builder()
            .client(getHttpClient())
            .baseUrl(city.apiHost.baseUrl)
            .addConverterFactory(city.jsonParsingService.converterFactory)
            .addCallAdapterFactory(NetworkResponseAdapterFactory())
            .build()
            .create(RetrofitTripApiDescription::class.java)

    private fun getHttpClient(): OkHttpClient {
        // Builds a client from the city's core builder with BODY-level logging.
        return city.coreOkHttpClient.Builder(ApiLoggingLevel.BODY)
            .build()
    }
}
