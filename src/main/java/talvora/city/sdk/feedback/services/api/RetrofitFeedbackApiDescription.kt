/*
 * Describes the feedback endpoint for Retrofit: the body is serialized by the builder's converter
 * and POSTed to a host-root path.
 */
package talvora.city.sdk.feedback.services.api

import talvora.city.sdk.feedback.services.api.models.FeedbackRequestBody
import talvora.libs.networking.core.NetworkResponse
import talvora.libs.networking.core.errors.ApiError
import retrofit2.http.Body
import retrofit2.http.POST

interface RetrofitFeedbackApiDescription {

    @POST("/api/v1.0/feedback")
    suspend fun sendFeedback(@Body body: FeedbackRequestBody): NetworkResponse<Unit, ApiError>
}
