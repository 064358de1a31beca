/*
 * Serializable data class holding one location string, compared by value.
 */
package talvora.ui.navigation

import kotlinx.serialization.Serializable

@Serializable
data class NavDepartureWithLocation(val location: String)
