/*
 * Builds a dedicated Retrofit client that exchanges a refresh token for a new AuthenticationToken.
 * The host is chosen from the configured environment when the service is constructed. Its OkHttp
 * client has only the API-key and logging interceptors. It sets neither an Authorization
 * interceptor nor an authenticator, so a failing refresh call gets no stored token added and
 * triggers no further refresh.
 */
package talvora.ticketing.sdk.handyticket.services.apiService.handyTicketRefreshTokenApi

import android.content.Context
import talvora.libs.networking.retrofit.NetworkResponseAdapterFactory
import talvora.ticketing.sdk.handyticket.HandyTicket
import talvora.ticketing.sdk.handyticket.models.authentication.AuthenticationToken
import talvora.ticketing.sdk.handyticket.models.configuration.ConfigurationEnvironment
import talvora.ticketing.sdk.handyticket.services.apiService.handyTicketApi.interceptors.ApiKeyInterceptor
import talvora.ticketing.sdk.handyticket.services.jsonParsing.JsonParsingService
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

class HandyTicketRefreshTokenApiService(
    private val context: Context,
    private val _jsonParsingService: JsonParsingService
) {
    private val currentHost: String
    private val retrofitApi: RetrofitHandyTicketRefreshTokenApiDescription

    init {
        // The environment is read once in init. Changing credentials afterwards does not move an
        // existing instance to the other host. A host given in the credentials replaces the
        // environment's.
        (HandyTicket.credentials.refreshTokenHost ?: when(HandyTicket.credentials.environment) {
            ConfigurationEnvironment.LIVE -> "https://api.transit.example/"
            ConfigurationEnvironment.BETA -> "https://api.beta.transit.example/"
        }).let {
            currentHost = it
        }

        val retrofitApiBuilder = Retrofit.Builder().apply {
            client(getHttpClient())
            // currentHost must be assigned above before this runs; Retrofit requires the base URL
            // to end in a slash, as both hosts do.
            baseUrl(currentHost)
            addConverterFactory(_jsonParsingService.converterFactory)
            addCallAdapterFactory(NetworkResponseAdapterFactory())
        }

        retrofitApiBuilder.build().create(RetrofitHandyTicketRefreshTokenApiDescription::class.java).let {
            retrofitApi = it
        }
    }

    /**
     * A new client is created per service instance, and each timeout is capped at 30 seconds.
     */
    private fun getHttpClient() = OkHttpClient.Builder().apply {
        connectTimeout(30, TimeUnit.SECONDS)
        readTimeout(30, TimeUnit.SECONDS)
        writeTimeout(30, TimeUnit.SECONDS)

        addInterceptor(ApiKeyInterceptor())

        HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.BASIC
        }.let {
            addInterceptor(it)
        }
    }.build()

    /**
     * Returns a Call that has not been run yet; the caller decides whether to run it synchronously
     * or queue it.
     */
    fun refreshAccessToken(
        clientId: String,
        grantType: String,
        refreshToken: String
    ): Call<AuthenticationToken> = retrofitApi.refreshAuthToken(
        clientId,
        grantType,
        refreshToken
    )

}
