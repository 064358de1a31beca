/*
 * Waits 500 ms on the caller's coroutine, then calls fetchDepartures(true) on the view model.
 */
package com.talvora.module.trip.ui.screens.departures.list

import kotlinx.coroutines.delay

suspend fun fetchDeparturesAfterDelayFromSearch(viewModel: DepartureViewModel) {
    delay(500)
    viewModel.fetchDepartures(true)
}
