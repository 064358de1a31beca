/*
 * Carries a feedback sender's names, message, email and phone as one request payload.
 */
package talvora.city.sdk.feedback.services.api.models

data class FeedbackRequestBody(
    val firstName: String,
    val lastName: String,
    val name: String,
    val message: String,
    val email: String,
    val phone: String,
)
