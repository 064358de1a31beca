/*
 * Request payload holding settings and a time selection, with optional identifier and coordinate,
 * each possibly null.
 */
package talvora.city.trip.models

import talvora.mobile.services.models.models.Coordinate

data class DepartureRequestBody(
    val settings: LocationSettings,
    val timeSelection: LocationTimeSelection,
    val identifier: String?,
    val coordinate: Coordinate?
)
