package talvora.city.trip.models

import talvora.mobile.services.models.models.Coordinate

/**
* A location with its identifier, title, optional subtitle and coordinate.
*
* @param category The location type.
*/
data class Location (
    val category: LocationSearchCategory? = null,
    val identifier: String,
    val title: String,
    val subtitle: String? = null,
    val coordinate: Coordinate
)
