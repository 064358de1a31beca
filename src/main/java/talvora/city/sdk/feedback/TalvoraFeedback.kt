/*
 * Bundles the feedback feature as one FeedbackService, backed by a Retrofit API service configured
 * from the given city.
 */
package talvora.city.sdk.feedback

import com.talvora.city.services.TalvoraCity
import talvora.city.sdk.feedback.services.FeedbackService
import talvora.city.sdk.feedback.services.api.RetrofitFeedbackApiService

class TalvoraFeedback(private val talvoraCity: TalvoraCity) {

    val feedback = FeedbackService(
        apiService = RetrofitFeedbackApiService(
            talvoraCity = talvoraCity
        )
    )

}
