package talvora.city.sdk.location.models.requestBody

import talvora.city.sdk.location.models.LocationCategory
import talvora.mobile.services.models.models.Coordinate

/**
 * Defines the search criteria when searching for POIs.
 * @param searchTerm search term, may be null
 * @param categories selected LocationCategories, default is an empty list
 * @param coordinate coordinate of the center point of the search, default None (optional)
 * @param radius search radius, default is None (optional)
 */
data class LocationSearchRequestBody(val searchTerm: String?,
                                     val categories: List<LocationCategory> = listOf(),
                                     val coordinate: Coordinate? = null,
                                     val radius: Int? = null)
