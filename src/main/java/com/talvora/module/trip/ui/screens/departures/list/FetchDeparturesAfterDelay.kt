/*
 * Suspends for 500 ms, then calls fetchDepartures(true) on the view model.
 */
package com.talvora.module.trip.ui.screens.departures.list

import kotlinx.coroutines.delay

suspend fun fetchDeparturesAfterDelay(viewModel: DepartureViewModel) {
    delay(500)
    viewModel.fetchDepartures(true)
}
