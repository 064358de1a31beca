/*
 * Holds an optional type and URL, and either one may be null.
 */
package talvora.libs.notification.models

class OpenUrl(val type: String? = null, val url: String? = null)
