/*
 * Implements FeedbackApiService by forwarding to a Retrofit proxy built once at construction with
 * a body-logging client, the city's base URL and JSON converter, and the NetworkResponse call
 * adapter.
 */
package talvora.city.sdk.feedback.services.api

import com.talvora.city.services.TalvoraCity
import talvora.city.sdk.feedback.services.api.models.FeedbackRequestBody
import talvora.libs.networking.core.ApiLoggingLevel
import talvora.libs.networking.core.NetworkResponse
import talvora.libs.networking.core.errors.ApiError
import talvora.libs.networking.retrofit.NetworkResponseAdapterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit

class RetrofitFeedbackApiService(private val talvoraCity: TalvoraCity) : FeedbackApiService {

    /**
     * Initialized during construction; getHttpClient can run here because talvoraCity, a
     * constructor property, is already set.
     */
    private val retrofitApi: RetrofitFeedbackApiDescription = Retrofit.Builder()
        .client(getHttpClient())
        .baseUrl(talvoraCity.apiHost.baseUrl)
        .addConverterFactory(talvoraCity.jsonParsingService.converterFactory)
        .addCallAdapterFactory(NetworkResponseAdapterFactory())
        .build()
        .create(RetrofitFeedbackApiDescription::class.java)

    /**
     * Builds a new client per call, so each instance owns one.
     */
    private fun getHttpClient(): OkHttpClient = talvoraCity.coreOkHttpClient
        .Builder(ApiLoggingLevel.BODY)
        .build()

    override suspend fun sendFeedback(body: FeedbackRequestBody): NetworkResponse<Unit, ApiError> {
        return retrofitApi.sendFeedback(body)
    }
}
