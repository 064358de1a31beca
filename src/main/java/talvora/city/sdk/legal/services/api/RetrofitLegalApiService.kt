/*
 * Implements LegalApiService with a Retrofit client built from the TalvoraCity base URL, JSON
 * converter factory and shared core OkHttp client. Each instance builds its own proxy when it is
 * constructed, and calls simply delegate to it.
 */
package talvora.city.sdk.legal.services.api

import com.talvora.city.services.TalvoraCity

import talvora.libs.networking.core.ApiLoggingLevel
import talvora.libs.networking.core.NetworkResponse
import talvora.libs.networking.core.errors.ApiError
import talvora.libs.networking.okhttp.CoreOkHttpClient
import talvora.libs.networking.retrofit.NetworkResponseAdapterFactory

import okhttp3.OkHttpClient
import okhttp3.ResponseBody

import retrofit2.Retrofit

class RetrofitLegalApiService(
    private val talvoraCity: TalvoraCity
) : LegalApiService {
    /**
     * This field is built during construction, so getHttpClient runs once here.
     * NetworkResponseAdapterFactory lets the description's suspend method return a
     * NetworkResponse.
     */
    private val retrofitApi: RetrofitLegalApiDescription = Retrofit
        .Builder()
        .client(getHttpClient())
        .baseUrl(talvoraCity.apiHost.baseUrl)
        .addConverterFactory(talvoraCity.jsonParsingService.converterFactory)
        .addCallAdapterFactory(NetworkResponseAdapterFactory())
        .build()
        .create(RetrofitLegalApiDescription::class.java)

    /**
     * Builds a new client from the core client builder, with the logging level set to BODY.
     */
    private fun getHttpClient(): OkHttpClient {
        return talvoraCity
            .coreOkHttpClient
            .Builder(loggingLevel = ApiLoggingLevel.BODY)
            .build()
    }

    override suspend fun getStaticPageByType(type: String): NetworkResponse<ResponseBody, ApiError> {
        return retrofitApi.getStaticPageByType(type = type)
    }
}
