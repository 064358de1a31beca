package talvora.city.sdk.oidc.models.error

/**
 * OpenID Connect error with optional failure details.
 */
data class OpenIDConnectException(
    override val message: String,
    val failureReason: String? = null,
    val recoverySuggestion: String? = null,
    val helpAnchor: String? = null,
    override val cause: Throwable? = null,
) : Throwable(message)
