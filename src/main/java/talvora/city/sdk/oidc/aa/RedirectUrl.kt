/*
 * Holds a redirect URL as scheme, host and path segments, builds a URI from those parts and parses
 * strings back into them; a syntax error gives null either way.
 */
package talvora.city.sdk.oidc.aa

import java.net.URI
import java.net.URISyntaxException

data class RedirectUrl(
    val scheme: String,
    val host: String = "authorize",
    val pathComponents: List<String> = emptyList()
) {
    val rawValue: URI?
        get() {
            return try {
                val path = if (pathComponents.isNotEmpty()) {
                    "/" + pathComponents.joinToString("/")
                } else {
                    ""
                }
                URI(scheme, host, path, null)
            } catch (e: URISyntaxException) {
                null
            }
        }

    companion object {
        fun fromString(string: String): RedirectUrl? {
            return try {
                val uri = URI(string)
                val scheme = uri.scheme ?: return null
                val host = uri.host ?: "authorize"
                // Empty segments are dropped, so "/a//b" yields a and b.
                val pathComponents = uri.path?.split("/")?.filter { it.isNotEmpty() }
                    ?: emptyList()
                RedirectUrl(scheme, host, pathComponents)
            } catch (e: URISyntaxException) {
                null
            }
        }
    }
}
