/*
 * Point of interest combining contact, opening hours, address and coordinate; description is its
 * only nullable field, so every other value must be supplied.
 */
package talvora.city.tab_banner.models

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
