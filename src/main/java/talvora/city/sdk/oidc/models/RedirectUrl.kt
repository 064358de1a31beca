/*
 * Holds a redirect URI split into scheme, host and path segments, and converts both ways between
 * that form and java.net.URI. Both directions return null instead of throwing when the text is not
 * a valid URI.
 */
package talvora.city.sdk.oidc.models

import java.net.URI
import java.net.URISyntaxException

/**
 * A redirection URL for OpenID Connect
 */
data class RedirectUrl(
    /**
     * Scheme of the redirect URI
     */
    val scheme: String,
    /**
     * Host of the redirect URI
     */
    val host: String = "authorize",
    /**
     * Path components of the redirect URI
     */
    val pathComponents: List<String> = emptyList(),
) {
    /**
     * the raw representation of the redirectURL
     */
    val rawValue: URI?
        get() {
            return try {
                val path = if (pathComponents.isNotEmpty()) "/" + pathComponents.joinToString("/") else ""
                URI(scheme, host, path, null)
            } catch (e: URISyntaxException) {
                // The four-argument URI constructor throws if the assembled components do not form
                // a valid URI, and that case maps to null.
                null
            }
        }

    companion object {
        /**
         * Initialize with a complete URI string
         */
        fun fromString(string: String): RedirectUrl? {
            return try {
                val uri = URI(string)
                val scheme = uri.scheme ?: return null
                val host = uri.host ?: "authorize"
                val pathComps = uri.path?.split("/")?.filter { it.isNotEmpty() } ?: emptyList()
                RedirectUrl(scheme = scheme, host = host, pathComponents = pathComps)
            } catch (e: URISyntaxException) {
                null
            }
        }
    }
}
