/*
 * Holds one point of interest as a data class implementing ILocation, adding POI-only details such
 * as address, opening hours and contact.
 */
package talvora.city.sdk.location.models

import talvora.city.sdk.location.models.poi.LocationPoiContact
import talvora.city.sdk.location.models.poi.LocationPoiOpeningHours

/**
 * distanceInKm and locationColor are var, so setting them after construction changes equals and
 * hashCode.
 */
data class LocationPoi(
    override val identifier: String,
    override val title: String,
    override val subtitle: String?,
    override val coordinate: LocationCoordinate,
    override val category: LocationCategory,
    override var distanceInKm: Double?,
    override var locationColor: String?,
    val description: String?,
    val address: LocationAddress?,
    val isTicketAvailable: Boolean?,
    val features: List<String>,
    val openingHours: LocationPoiOpeningHours?,
    val contact: LocationPoiContact?,
) : ILocation
