/*
 * Implements BonusProgramApiService by building one Retrofit client at construction and forwarding
 * every call unchanged to the generated RetrofitBonusProgramApiDescription. The HTTP client comes
 * from the city's shared OkHttp builder with body logging, and it has an interceptor and an
 * authenticator added. Both are handed the same BonusProgramDataStore, the state that ties
 * requests to the stored session. Because init uses city's api host, JSON converter and core
 * client right away, those must be ready before this class is constructed.
 */
package talvora.city.bonus_program.services.api

import android.content.Context
import com.talvora.city.services.TalvoraCity
import talvora.city.bonus_program.models.Bonus
import talvora.city.bonus_program.models.BonusCategory
import talvora.city.bonus_program.models.BonusProfileUpdateBody
import talvora.city.bonus_program.models.BonusProgramCredentials
import talvora.city.bonus_program.models.BonusProgramLoginResponse
import talvora.city.bonus_program.models.BonusProgramProfile
import talvora.city.bonus_program.models.BonusProgramRefreshToken
import talvora.city.bonus_program.models.BonusRedemption
import talvora.city.bonus_program.services.api.interceptor.BonusProgramAuthenticationInterceptor
import talvora.city.bonus_program.services.api.interceptor.BonusProgramRefreshAuthenticator
import talvora.city.bonus_program.services.data.BonusProgramDataStore
import talvora.libs.networking.core.ApiLoggingLevel
import talvora.libs.networking.core.NetworkResponse
import talvora.libs.networking.core.errors.ApiError
import talvora.libs.networking.retrofit.NetworkResponseAdapterFactory
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import retrofit2.Retrofit

internal class RetrofitBonusProgramApiService(
    private val context: Context,
    private val city: TalvoraCity,
    private val dataStore: BonusProgramDataStore,
): BonusProgramApiService {

    /**
     * Assigned once in init; as a non-null val, every method relies on init having finished.
     */
    private val retrofitApi: RetrofitBonusProgramApiDescription

    /**
     * Runs after the constructor properties are set, so getHttpClient can already use city and
     * dataStore here.
     */
    init {
        val retrofit = Retrofit.Builder()
            .client(getHttpClient())
            .baseUrl(city.apiHost.baseUrl)
            .addConverterFactory(city.jsonParsingService.converterFactory)
            .addCallAdapterFactory(NetworkResponseAdapterFactory())
            .build()
        retrofitApi = retrofit.create(RetrofitBonusProgramApiDescription::class.java)
    }

    /**
     * OkHttp runs application interceptors on every request, while the authenticator is only
     * consulted when a response comes back 401 and returns either a request to retry or null to
     * give up.
     */
    private fun getHttpClient(): OkHttpClient {
        val builder = city.coreOkHttpClient.Builder(ApiLoggingLevel.BODY)
        val interceptor = BonusProgramAuthenticationInterceptor(dataStore)
        val authenticator = BonusProgramRefreshAuthenticator(dataStore)
        builder.addInterceptor(interceptor)
        builder.authenticator(authenticator)
        return builder.build()
    }


    override suspend fun getBonusList(): NetworkResponse<List<Bonus>, ApiError> {
        return retrofitApi.getBonusList()
    }

    override suspend fun getBonus(id: String): NetworkResponse<Bonus, ApiError> {
        return retrofitApi.getBonus(id)
    }

    override suspend fun getBonusProgramProfile(): NetworkResponse<BonusProgramProfile, ApiError> {
        return retrofitApi.getBonusProgramProfile()
    }

    override suspend fun updateBonusProfile(body: BonusProfileUpdateBody): NetworkResponse<BonusProgramProfile, ApiError> {
        return retrofitApi.updateBonusProfile(body)
    }

    override suspend fun getBonusCategoryList(): NetworkResponse<List<BonusCategory>, ApiError> {
        return retrofitApi.getBonusCategoryList()
    }

    override suspend fun getBonusCategory(id: String): NetworkResponse<BonusCategory, ApiError> {
        return retrofitApi.getBonusCategory(id)
    }

    /**
     * Parts are passed through in the declared order, and Retrofit writes them into the multipart
     * body in that order.
     */
    override suspend fun redeemBonus(
        partProgramId: MultipartBody.Part?,
        partImage: MultipartBody.Part?,
        partCustomerNumber: MultipartBody.Part?,
        partEmail: MultipartBody.Part?
    ): NetworkResponse<BonusRedemption, ApiError> {
        return retrofitApi.redeemBonus(partProgramId, partImage, partCustomerNumber, partEmail)
    }

    override suspend fun getRedemption(id: String): NetworkResponse<BonusRedemption, ApiError> {
        return retrofitApi.getRedemption(id)
    }

    // Authentication
    override suspend fun login(credentials: BonusProgramCredentials): NetworkResponse<BonusProgramLoginResponse, ApiError> {
        return retrofitApi.login(credentials)
    }

    override suspend fun logout(): NetworkResponse<Any?, ApiError> {
        return retrofitApi.logout()
    }

    override suspend fun refreshToken(refreshToken: BonusProgramRefreshToken): NetworkResponse<BonusProgramLoginResponse, ApiError> {
        return retrofitApi.refreshToken(refreshToken)
    }

}
