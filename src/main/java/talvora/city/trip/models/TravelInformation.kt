/*
 * Holds one travel notice with its texts, publication and validity periods, affected lines and
 * extra links.
 */
package talvora.city.trip.models

data class TravelInformation(
    val title: String,
    val subtitle: String,
    val description: String,
    val publicationDuration: Duration,
    val validityPeriod: Duration,
    val concernedLines: List<String>,
    val additionalLinks: List<AdditionalLink>
)
