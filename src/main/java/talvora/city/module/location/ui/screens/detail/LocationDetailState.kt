/*
 * Immutable UI state for the location detail screen, starting as loading with nothing loaded.
 */
package talvora.city.module.location.ui.screens.detail

import talvora.city.sdk.location.models.ILocation
import talvora.city.trip.models.Departure

data class LocationDetailState(
    val isLoading: Boolean = true,
    val location: ILocation? = null,
    val departures: List<Departure>? = null,
    val isDeparturesLoading: Boolean = false
)
