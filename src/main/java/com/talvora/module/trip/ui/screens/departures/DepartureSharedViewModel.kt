/*
 * Holds a single shared selected departure: callers push a departure in, and other screens collect
 * it as a state flow.
 */
package com.talvora.module.trip.ui.screens.departures

import talvora.city.trip.models.Departure
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class DepartureSharedViewModel {
    /**
     * Starts as null until the first update arrives.
     */
    private val _selectedDepartureState = MutableStateFlow<Departure?>(null)
    val selectedDepartureState: StateFlow<Departure?> = _selectedDepartureState

    fun updateSelectedDeparture(selectedDeparture: Departure) {
        // The value is emitted from a new unconfined coroutine that runs on the calling thread, so
        // updates keep the order in which this function was called.
        CoroutineScope(Dispatchers.Unconfined).launch {
            _selectedDepartureState.emit(selectedDeparture)
        }
    }
}
