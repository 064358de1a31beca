/*
 * Pairs a URL with an optional display name.
 */
package talvora.mobile.services.models.models

data class Link(
    val url: String,
    val displayName: String?
)
