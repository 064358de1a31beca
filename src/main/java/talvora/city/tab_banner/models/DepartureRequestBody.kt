/*
 * Bundles location settings and a time selection with a nullable identifier and a nullable
 * coordinate.
 */
package talvora.city.tab_banner.models

import talvora.mobile.services.models.models.Coordinate

internal data class DepartureRequestBody(
    val settings: LocationSettings,
    val timeSelection: LocationTimeSelection,
    val identifier: String?,
    val coordinate: Coordinate?
)
