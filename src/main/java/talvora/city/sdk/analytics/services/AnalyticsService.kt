/*
 * Sends a tracking event through the API service and returns its outcome as a Result that carries
 * no value.
 */
package talvora.city.sdk.analytics.services

import talvora.city.sdk.analytics.models.TrackingEvent
import talvora.city.sdk.analytics.services.api.AnalyticsApiService
import talvora.libs.networking.core.extensions.toResult

class AnalyticsService(
    private val apiService: AnalyticsApiService
) {

    /**
     * Suspends until the API call completes.
     */
    suspend fun sendTrackingEvent(trackingEvent: TrackingEvent): Result<Unit> {
        return apiService
            .sendTrackingEvent(trackingEvent)
            .toResult()
    }
}
