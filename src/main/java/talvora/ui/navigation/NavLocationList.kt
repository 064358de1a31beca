/*
 * Serializable route of the list of one place category, named by the category's type string.
 */
package talvora.ui.navigation

import kotlinx.serialization.Serializable

@Serializable
data class NavLocationList(val locationCategory: String)
