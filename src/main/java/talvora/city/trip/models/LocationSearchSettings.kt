package talvora.city.trip.models

import talvora.mobile.services.models.models.Coordinate

/**
 * The criteria of the Location search.
 *
 * @param searchTerm The string to query against the Location data source.
 * @param category Return only Locations matching the Location categories specified.
 * @param coordinate Base coordinate to search the Locations data source.
 * @param radius Maximum distance of the found results.
 */
data class LocationSearchSettings(
    val searchTerm: String?,
    val category: LocationSearchCategory,
    val coordinate: Coordinate? = null,
    val radius: Int? = null
)
