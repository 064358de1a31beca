/*
 * One row of the departures screen's place search results: the place as a trip search input item,
 * whose tap selects it (and fetches its departures) and whose star saves or removes it as a
 * favourite.
 */
package com.talvora.module.trip.ui.screens.departures.list

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusManager
import com.talvora.module.trip.ui.components.TripSearchInputItem
import kotlinx.coroutines.CoroutineScope
import talvora.city.trip.models.Location

@Composable
internal fun SearchResultItem(
    location: Location,
    viewModel: DepartureViewModel,
    coroutineScope: CoroutineScope,
    focusManager: FocusManager,
) {
    val onSelectLocation = remember(viewModel, location, coroutineScope, focusManager) {
        DepartureLocationSelected(viewModel, location, coroutineScope, focusManager)
    }
    val onFavoriteLocation = remember(viewModel, location) {
        SearchLocationFavoriteAction(viewModel, location)
    }
    TripSearchInputItem(location, onSelectLocation, onFavoriteLocation)
}
