/*
 * Immutable record of one point of interest with contact, hours, address and map coordinate; only
 * its description may be null.
 */
package talvora.city.trip.models

import talvora.mobile.services.models.models.Coordinate

data class Poi(
    val contact: Contact,
    val openingHours: OpeningHours,
    val features: String,
    val isTicketAvailable: Boolean,
    val description: String?,
    val address: Address,
    val identifier: String,
    val title: String,
    val subtitle: String,
    val coordinate: Coordinate,
    val category: String
)
