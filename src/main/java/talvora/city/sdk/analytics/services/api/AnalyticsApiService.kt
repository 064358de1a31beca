/*
 * Declares the two suspend analytics calls. Each one returns a NetworkResponse that holds either
 * the decoded success body or an ApiError.
 */
package talvora.city.sdk.analytics.services.api

import talvora.city.sdk.analytics.models.DeviceInformation
import talvora.city.sdk.analytics.models.PingResponse
import talvora.city.sdk.analytics.models.TrackingEvent
import talvora.libs.networking.core.NetworkResponse
import talvora.libs.networking.core.errors.ApiError

interface AnalyticsApiService {

    suspend fun sendPing(body: DeviceInformation): NetworkResponse<PingResponse, ApiError>
    suspend fun sendTrackingEvent(body: TrackingEvent): NetworkResponse<Unit, ApiError>
}
