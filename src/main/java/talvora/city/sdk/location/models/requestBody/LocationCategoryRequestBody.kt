package talvora.city.sdk.location.models.requestBody

import talvora.city.sdk.location.models.LocationCategory

/**
 * Defines the Location category object
 */
data class LocationCategoryRequestBody (var category: LocationCategory)
