/*
 * Serializable singleton with no fields; its one instance carries no data.
 */
package talvora.ui.navigation

import kotlinx.serialization.Serializable

@Serializable
object NavDeparture
