/*
 * Serializable holder of one type string; equality follows that string.
 */
package talvora.ui.navigation

import kotlinx.serialization.Serializable

@Serializable
data class NavLegalByType(val type: String)
