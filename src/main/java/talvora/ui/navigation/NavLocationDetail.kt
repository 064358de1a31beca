/*
 * Serializable data class needing both a location id and a category string.
 */
package talvora.ui.navigation

import kotlinx.serialization.Serializable

@Serializable
data class NavLocationDetail(val locationId: String, val locationCategory: String)
