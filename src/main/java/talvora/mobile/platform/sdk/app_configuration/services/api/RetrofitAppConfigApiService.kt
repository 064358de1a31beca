/*
 * Fetches the app configuration over HTTP by building a Retrofit proxy from the host, JSON
 * converter and OkHttp setup that TalvoraCity supplies. The proxy is built once at construction,
 * and every getAppConfig call goes through that same instance.
 */
package talvora.mobile.platform.sdk.app_configuration.services.api

import com.talvora.city.services.TalvoraCity

import talvora.libs.networking.core.ApiLoggingLevel
import talvora.libs.networking.core.NetworkResponse
import talvora.libs.networking.core.errors.ApiError
import talvora.libs.networking.okhttp.CoreOkHttpClient
import talvora.libs.networking.retrofit.NetworkResponseAdapterFactory
import talvora.mobile.platform.sdk.app_configuration.models.AppConfig

import okhttp3.OkHttpClient

import retrofit2.Retrofit

class RetrofitAppConfigApiService(private val talvoraCity: TalvoraCity) : AppConfigApiService {
    /**
     * This runs at construction and reads httpClient once; because httpClient is a getter, it does
     * not depend on field order.
     */
    private val retrofitApi = Retrofit.Builder()
        .client(httpClient)
        .baseUrl(talvoraCity.apiHost.baseUrl)
        .addConverterFactory(talvoraCity.jsonParsingService.converterFactory)
        .addCallAdapterFactory(NetworkResponseAdapterFactory())
        .build()
        .create(RetrofitAppConfigApiDescription::class.java)

    /**
     * This has no backing field, so every read builds a new client with BODY-level logging; within
     * this class, only retrofitApi's initializer reads it.
     */
    private val httpClient : OkHttpClient
        get() {
            return talvoraCity.coreOkHttpClient.Builder(ApiLoggingLevel.BODY).build()
        }

    /**
     * Errors arrive as an ApiError inside the returned NetworkResponse, wrapped by the call
     * adapter registered above.
     */
    override suspend fun getAppConfig(): NetworkResponse<AppConfig, ApiError> {
        return retrofitApi.getAppConfig()
    }
}
