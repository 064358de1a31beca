/*
 * Shares the selected trip through a StateFlow that starts as null; updateSelectedTrip emits each
 * trip at once on the calling thread, so updates keep the order of the calls.
 */
package com.talvora.module.trip.ui.screens

import talvora.city.trip.models.Trip
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class TripSharedViewModel {
    private val _selectedTripState: MutableStateFlow<Trip?> = MutableStateFlow(null)
    val selectedTripState: StateFlow<Trip?> = _selectedTripState

    fun updateSelectedTrip(selectedTrip: Trip) {
        CoroutineScope(Dispatchers.IO).launch(start = CoroutineStart.UNDISPATCHED) {
            // A trip equal to the current value is not delivered to collectors again.
            _selectedTripState.emit(selectedTrip)
        }
    }
}
