/*
 * Sends feedback and turns the NetworkResponse into a Kotlin Result, so callers see success or a
 * failure instead of the network type.
 */
package talvora.city.sdk.feedback.services

import talvora.city.sdk.feedback.services.api.FeedbackApiService
import talvora.city.sdk.feedback.services.api.models.FeedbackRequestBody
import talvora.libs.networking.core.extensions.toResult

class FeedbackService(private val apiService: FeedbackApiService) {

    suspend fun sendFeedback(body: FeedbackRequestBody): Result<Unit> {
        return apiService.sendFeedback(body)
            .toResult()
    }
}
