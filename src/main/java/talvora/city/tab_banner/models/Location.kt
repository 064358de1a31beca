/*
 * Immutable value pairing an identifier, title and subtitle with a coordinate and a
 * LocationSearchSettings category.
 */
package talvora.city.tab_banner.models

import talvora.mobile.services.models.models.Coordinate

data class Location(
    val category: LocationSearchSettings,
    val identifier: String,
    val title: String,
    val subtitle: String,
    val coordinate: Coordinate)
