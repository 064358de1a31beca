/*
 * Abstracts feedback submission so FeedbackService depends on this contract rather than on
 * Retrofit; success carries Unit, so only the outcome matters.
 */
package talvora.city.sdk.feedback.services.api

import talvora.city.sdk.feedback.services.api.models.FeedbackRequestBody
import talvora.libs.networking.core.NetworkResponse
import talvora.libs.networking.core.errors.ApiError

interface FeedbackApiService {

    suspend fun sendFeedback(body: FeedbackRequestBody) : NetworkResponse<Unit, ApiError>
}
