package talvora.city.trip.models

import talvora.mobile.services.models.models.Coordinate

/**
 * Describes a place.
 *
 * @param identifier The identifier of the place.
 * @param coordinate The coordinate of the place.
 */
data class LocationPlace(
    val identifier: String?,
    val coordinate: Coordinate
)
