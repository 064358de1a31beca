/*
 * Pairs a list of travel information entries with their parameters.
 */
package talvora.city.tab_banner.models

data class AdditionalInformation(
    val travelInformations: List<TravelInformation>,
    val parameters: Parameters
)
