/*
 * Groups trip text, a link and an origin-or-destination type.
 */
package talvora.city.tab_banner.models

data class TripInformation(
    val context: String,
    val longText: String,
    val link: String,
    val type: talvora.city.tab_banner.models.TripType,
)
