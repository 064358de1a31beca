/*
 * Implements PushApiService by building one Retrofit client per instance from what TalvoraCity
 * supplies: the API host, the JSON converter and the shared OkHttp client builder. Each call is
 * forwarded unchanged to the matching endpoint. NetworkResponseAdapterFactory lets the suspending
 * endpoints be declared with a NetworkResponse return type.
 */
package talvora.mobile.services.push.services.api

import com.talvora.city.services.TalvoraCity
import talvora.libs.networking.core.ApiLoggingLevel
import talvora.libs.networking.core.NetworkResponse
import talvora.libs.networking.core.errors.ApiError
import talvora.libs.networking.okhttp.CoreOkHttpClient
import talvora.libs.networking.retrofit.NetworkResponseAdapterFactory
import talvora.mobile.services.push.models.PushRegister
import talvora.mobile.services.push.models.PushTagGroup
import talvora.mobile.services.push.models.TagIdentifierList
import okhttp3.OkHttpClient
import retrofit2.Retrofit

class RetrofitPushApiService(private val talvoraCity: TalvoraCity) : PushApiService {

    /**
     * Built while the object is constructed, so talvoraCity must already expose its host, converter
     * and HTTP client at that point; getHttpClient is called from here.
     */
    private val retrofitApi = Retrofit.Builder()
        .client(getHttpClient())
        .baseUrl(talvoraCity.apiHost.baseUrl)
        .addConverterFactory(talvoraCity.jsonParsingService.converterFactory)
        .addCallAdapterFactory(NetworkResponseAdapterFactory())
        .build().create(RetrofitPushApiDescription::class.java)

    /**
     * Asks the shared client builder for BODY-level logging and builds a fresh OkHttpClient from
     * it.
     */
    private fun getHttpClient(): OkHttpClient {
        return talvoraCity.coreOkHttpClient.Builder(ApiLoggingLevel.BODY).build()
    }

    /**
     * Each override passes straight through, with no retry, error mapping or caching at this
     * layer.
     */
    override suspend fun registerPush(body: PushRegister): NetworkResponse<Unit, ApiError> {
        return retrofitApi.pushRegister(body)
    }

    override suspend fun unRegisterPush(): NetworkResponse<Unit, ApiError> {
        return retrofitApi.pushUnRegister()
    }

    override suspend fun getPushTags(): NetworkResponse<List<PushTagGroup>, ApiError> {
        return retrofitApi.getPushTags()
    }

    override suspend fun setPushTags(body: TagIdentifierList): NetworkResponse<List<PushTagGroup>, ApiError> {
        return retrofitApi.setPushTags(body)
    }
}
