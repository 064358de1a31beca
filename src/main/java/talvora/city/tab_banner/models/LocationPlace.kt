/*
 * A place always carries a coordinate, while its identifier may be null.
 */
package talvora.city.tab_banner.models

import talvora.mobile.services.models.models.Coordinate

data class LocationPlace(
    val identifier: String?,
    val coordinate: Coordinate
)
