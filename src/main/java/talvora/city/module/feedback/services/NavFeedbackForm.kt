package talvora.city.module.feedback.services

import kotlinx.serialization.Serializable

/**
 * A nav graph object representing the destination of
 * [talvora.city.module.feedback.ui.legal.FeedbackScreen].
 */
@Serializable
object NavFeedbackForm
