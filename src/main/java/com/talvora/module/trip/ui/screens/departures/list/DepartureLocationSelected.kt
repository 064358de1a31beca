/*
 * Click handler for a searched location: hides the search view, stores the location as selected,
 * launches a delayed departure fetch in the given scope, then clears focus.
 */
package com.talvora.module.trip.ui.screens.departures.list

import androidx.compose.ui.focus.FocusManager

import talvora.city.trip.models.Location

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class DepartureLocationSelected(
    private val viewModel: DepartureViewModel,
    private val location: Location,
    private val coroutineScope: CoroutineScope,
    private val focusManager: FocusManager,
) : Function0<Unit> {
    override fun invoke() {
        viewModel.safeShowSearchView(false)
        viewModel.updateSelectedLocation(location)
        // The fetch is launched and not awaited, so focus is cleared at once.
        coroutineScope.launch {
            fetchDeparturesAfterDelayFromSearch(viewModel)
        }
        focusManager.clearFocus()
    }
}
