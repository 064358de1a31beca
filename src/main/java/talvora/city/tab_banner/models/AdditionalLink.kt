/*
 * Holds a link and its display text; both may be null.
 */
package talvora.city.tab_banner.models

data class AdditionalLink(
    val link: String?,
    val linkText: String?
)
