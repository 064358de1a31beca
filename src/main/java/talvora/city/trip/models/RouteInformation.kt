/*
 * Immutable notice attached to a route; its link, link text and extra information may be null.
 */
package talvora.city.trip.models

data class RouteInformation(
    val link: String?,
    val linkText: String?,
    val content: String,
    val subtitle: String,
    val subject: String,
    val additionalText: String,
    val additionalInformation: List<AdditionalInformation>?
)
