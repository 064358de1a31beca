/*
 * Describes the analytics endpoints for Retrofit, which builds the implementation at runtime. Both
 * calls POST their argument as the request body, serialized by the converter the builder installs.
 */
package talvora.city.sdk.analytics.services.api

import talvora.city.sdk.analytics.models.DeviceInformation
import talvora.city.sdk.analytics.models.PingResponse
import talvora.city.sdk.analytics.models.TrackingEvent
import talvora.libs.networking.core.NetworkResponse
import talvora.libs.networking.core.errors.ApiError
import retrofit2.http.Body
import retrofit2.http.POST

interface RetrofitAnalyticsApiDescription {

    /**
     * The leading slash makes this an absolute path, so Retrofit resolves it against the host root
     * and drops any path segment in the base URL.
     */
    @POST("/api/v1.0/ping")
    suspend fun sendPing(
        @Body body: DeviceInformation
    ): NetworkResponse<PingResponse, ApiError>

    @POST("/api/v1.0/analytics")
    suspend fun sendTrackingEvent(
        @Body body: TrackingEvent
    ): NetworkResponse<Unit, ApiError>
}
