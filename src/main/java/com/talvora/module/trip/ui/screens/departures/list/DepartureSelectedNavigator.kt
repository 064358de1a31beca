/*
 * Departure tap handler: it hands the tapped departure to the shared view model, then navigates to
 * NavDepartureDetail without passing the departure itself.
 */
package com.talvora.module.trip.ui.screens.departures.list

import androidx.navigation.NavController

import com.talvora.module.trip.ui.screens.departures.DepartureSharedViewModel

import talvora.city.trip.models.Departure
import talvora.ui.navigation.NavDepartureDetail

internal class DepartureSelectedNavigator(
    private val departureSharedViewModel: DepartureSharedViewModel,
    private val navController: NavController,
) : Function1<Departure, Unit> {
    override fun invoke(departure: Departure) {
        // Store the selected departure in the shared ViewModel before navigating
        departureSharedViewModel.updateSelectedDeparture(departure)
        // The selection is stored first, so it is already set when the detail destination is
        // pushed.
        navController.navigate(NavDepartureDetail)
    }
}
