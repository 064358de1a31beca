/*
 * An OpenID Connect failure carrying a message, optional explanatory texts and an underlying
 * cause.
 */
package talvora.city.sdk.oidc.models

class OpenIDConnectError(
    override val message : String,
    val failureReason : String? = null,
    val recoverySuggestion : String? = null,
    val helpAnchor : String? = null,
    override val cause : Throwable? = null
) : Throwable(message, cause)
