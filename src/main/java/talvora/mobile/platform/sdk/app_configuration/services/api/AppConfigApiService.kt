/*
 * Declares the suspend call that fetches the app configuration, yielding either an AppConfig or an
 * ApiError.
 */
package talvora.mobile.platform.sdk.app_configuration.services.api

import talvora.libs.networking.core.NetworkResponse
import talvora.libs.networking.core.errors.ApiError
import talvora.mobile.platform.sdk.app_configuration.models.AppConfig

interface AppConfigApiService {
    suspend fun getAppConfig(): NetworkResponse<AppConfig, ApiError>
}
