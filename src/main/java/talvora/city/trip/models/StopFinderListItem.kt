/*
 * Immutable list row pairing a Place with identifier, display texts, coordinate and category.
 */
package talvora.city.trip.models

import talvora.mobile.services.models.models.Coordinate

data class StopFinderListItem (
   val place: Place,
   val identifier: String,
   val title: String,
   val subtitle: String,
   val coordinate: Coordinate,
   val category: String
)
