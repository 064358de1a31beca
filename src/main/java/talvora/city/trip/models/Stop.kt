/*
 * Stop with a fixed location and departure list, plus mutable distance and display flags that
 * callers update in place.
 */
package talvora.city.trip.models

import talvora.mobile.services.models.models.Coordinate

data class Stop(
    val name: String,
    val location: Coordinate,
    var distanceInMeters: Int = 0,
    val departureList: List<Departure> = ArrayList(),
    var isExpanded: Boolean = false,
    var isUsingCurrentLocation: Boolean = true
)
