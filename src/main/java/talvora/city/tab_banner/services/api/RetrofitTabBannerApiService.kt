/*
 * Implements TabBannerApiService by building one Retrofit client per instance and forwarding each
 * call to RetrofitTabBannerApiDescription. The client uses the city's API host, its JSON converter
 * and the NetworkResponse call adapter. Because retrofitApi is built during construction, city
 * must already be usable when the service is created.
 */
package talvora.city.tab_banner.services.api

import android.content.Context

import com.talvora.city.services.TalvoraCity

import talvora.city.tab_banner.models.Banner
import talvora.city.tab_banner.models.BannerIdentifier
import talvora.city.tab_banner.models.BannerType
import talvora.libs.networking.core.ApiLoggingLevel
import talvora.libs.networking.core.NetworkResponse
import talvora.libs.networking.core.errors.ApiError
import talvora.libs.networking.retrofit.NetworkResponseAdapterFactory

import okhttp3.OkHttpClient

import retrofit2.Retrofit

internal class RetrofitTabBannerApiService(
    private val context: Context,
    private val city: TalvoraCity
) : TabBannerApiService {

    /**
     * This initializer calls getHttpClient, which reads city. That works because constructor
     * properties are assigned before property initializers run.
     */
    private val retrofitApi: RetrofitTabBannerApiDescription =
        Retrofit.Builder()
            .client(getHttpClient())
            .baseUrl(city.apiHost.baseUrl)
            .addConverterFactory(city.jsonParsingService.converterFactory)
            .addCallAdapterFactory(NetworkResponseAdapterFactory())
            .build()
            .create(RetrofitTabBannerApiDescription::class.java)

    private fun getHttpClient(): OkHttpClient {
        // Each call builds a new client from the city's core builder, with BODY-level logging of
        // requests and responses.
        return city.coreOkHttpClient.Builder(ApiLoggingLevel.BODY)
            .build()
    }

    /**
     * The identifier becomes the URL path segment through toString, so its string form must be
     * exactly what the server expects.
     */
    override suspend fun getActiveBannerForIdentifier(identifier: BannerIdentifier): NetworkResponse<Banner?, ApiError> =
        retrofitApi.getActiveBannerForIdentifier(identifier.toString())

    override suspend fun getActiveBannerList(): NetworkResponse<List<Banner>, ApiError> =
        retrofitApi.getActiveBannerList()

    override suspend fun getBannerTypes(): NetworkResponse<List<BannerType>, ApiError> =
        retrofitApi.getBannerTypes()
}
