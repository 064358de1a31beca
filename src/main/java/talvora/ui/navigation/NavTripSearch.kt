/*
 * Serializable route of the trip search: which input to edit first, and an optional destination
 * given by name and coordinates.
 */
package talvora.ui.navigation

import kotlinx.serialization.Serializable

@Serializable
data class NavTripSearch(
    val inputType: String? = null,
    val destinationName: String? = null,
    val destinationLat: Double? = null,
    val destinationLng: Double? = null,
)
