/*
 * Holds one notice's texts, publication and validity durations, affected line names and additional
 * links.
 */
package talvora.city.tab_banner.models

data class TravelInformation(
    val title: String,
    val subtitle: String,
    val description: String,
    val publicationDuration: Duration,
    val validityPeriod: Duration,
    val concernedLines: List<String>,
    val additionalLinks: List<AdditionalLink>
)
