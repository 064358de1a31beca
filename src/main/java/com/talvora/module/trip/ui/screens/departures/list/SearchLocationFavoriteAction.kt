/*
 * Click handler that passes its captured location to the view model's searchItemOnFavorite.
 */
package com.talvora.module.trip.ui.screens.departures.list

import talvora.city.trip.models.Location

internal class SearchLocationFavoriteAction(
    private val viewModel: DepartureViewModel,
    private val location: Location,
) : Function0<Unit> {
    override fun invoke() {
        viewModel.searchItemOnFavorite(location)
    }
}
