package talvora.city.module.feedback.ui.legal

/**
 * UI state of the feedback screen: whether a request is in progress ([isLoading])
 * and the last [error], if any.
 */
data class FeedbackState(
    val isLoading: Boolean = false,
    val error: Throwable? = null
)
