/*
 * Sends device information as a ping through the API service and returns the PingResponse wrapped
 * in a Result.
 */
package talvora.city.sdk.analytics.services

import talvora.city.sdk.analytics.models.DeviceInformation
import talvora.city.sdk.analytics.models.PingResponse
import talvora.city.sdk.analytics.services.api.AnalyticsApiService
import talvora.libs.networking.core.extensions.toResult

class PingService(
    private val apiService: AnalyticsApiService
) {

    /**
     * Callers must invoke this from a coroutine, since it suspends on the API call.
     */
    suspend fun sendPing(deviceInformation: DeviceInformation): Result<PingResponse> {
        return apiService
            .sendPing(deviceInformation)
            .toResult()
    }
}
