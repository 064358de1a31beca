/*
 * Describes the app-config GET endpoint for Retrofit, which generates the proxy that
 * RetrofitAppConfigApiService delegates to.
 */
package talvora.mobile.platform.sdk.app_configuration.services.api

import talvora.libs.networking.core.NetworkResponse
import talvora.libs.networking.core.errors.ApiError
import talvora.mobile.platform.sdk.app_configuration.models.AppConfig

import retrofit2.http.GET

internal interface RetrofitAppConfigApiDescription {
    /**
     * The leading slash resolves the path from the host root, ignoring any path in the base URL.
     */
    @GET("/api/app/v1/app-config")
    suspend fun getAppConfig(): NetworkResponse<AppConfig, ApiError>
}
