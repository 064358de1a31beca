/*
 * Serializable object without properties, so every instance serializes identically.
 */
package talvora.ui.navigation

import kotlinx.serialization.Serializable

@Serializable
object NavDepartureDetail
