/*
 * Pairs a link with its text; both fields may be null.
 */
package talvora.city.trip.models

data class AdditionalLink(
    val link: String?,
    val linkText: String?
)
