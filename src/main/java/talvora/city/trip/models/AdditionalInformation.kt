/*
 * Groups travel information entries with their Parameters, both required and non-null.
 */
package talvora.city.trip.models

data class AdditionalInformation(
    /**
     * List of additional informations.
     */
    val travelInformations: List<TravelInformation>,
    /**
     * Parameter.
     */
    val parameters: Parameters
)
