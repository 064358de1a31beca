/*
 * Backs the departure detail screen by passing on the shared selection and keeping its own screen
 * state, which so far only changes its map markers.
 */
package com.talvora.module.trip.ui.screens.departures.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talvora.module.trip.ui.screens.departures.DepartureSharedViewModel
import com.google.android.gms.maps.model.LatLng
import talvora.city.trip.models.Departure
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class DepartureDetailViewModel(departureSharedViewModel: DepartureSharedViewModel) : ViewModel() {
    val state = MutableStateFlow(DepartureDetailScreenState())
    /**
     * This is the same flow object as the shared view model's, so selections made elsewhere appear
     * here.
     */
    val selectedDeparture: StateFlow<Departure?> = departureSharedViewModel.selectedDepartureState

    fun updateMapMarker(mapMarkers: List<LatLng>) {
        viewModelScope.launch {
            // Copies the current state, which keeps isLoading, and replaces only the marker list.
            state.emit(state.value.copy(
                mapMarkerList = mapMarkers
            ))
        }
    }
}
