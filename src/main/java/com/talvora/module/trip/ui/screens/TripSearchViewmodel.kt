/*
 * Holds the trip search screen's state in one MutableStateFlow, which every method updates by
 * copying the current TripSearchState, and passes location, preference and settings calls on to
 * TripService. Trip searches set isLoading before launching in viewModelScope and clear it on
 * success or failure, and failures are only logged. checkInputCompletion compares state with the
 * lastSearchState snapshot, so a trip search runs only when start, destination, time or client
 * settings changed and both endpoints are chosen.
 */
package com.talvora.module.trip.ui.screens

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talvora.libs.designsystem.core.components.forms.FormFieldController
import com.talvora.module.trip.ui.model.TripSearchState
import talvora.city.trip.models.ClientTripSettings
import talvora.city.trip.models.TransportType
import talvora.city.trip.services.TripService
import java.time.ZonedDateTime
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * A class that represents a viewmodel responsible for managing the state of the trip search screen
 */
class TripSearchViewmodel(
    val _tripService: TripService
) : ViewModel() {
    val searchStartController = FormFieldController("")
    val searchDestinationController = FormFieldController("")
    var state = MutableStateFlow(TripSearchState())

    /**
     * Snapshot of state taken when checkInputCompletion last started a search, used to skip
     * repeating an unchanged search.
     */
    var lastSearchState = MutableStateFlow(TripSearchState())

    /**
     * Only the location search results are emptied; chosen locations and any trip response stay.
     */
    fun clearSearch() {
        state.value = state.value.copy(
            queriedLocations = emptyList()
        )
    }

    /**
     * Suspends the caller instead of launching in viewModelScope; on failure the previous results
     * stay in state.
     */
    suspend fun queryLocationSearch(searchInput: String) {
        _tripService.searchLocation(searchInput).let {
            it.onSuccess { res ->
                state.value = state.value.copy(
                    queriedLocations = res,
                )
            }
            it.onFailure { err ->
                Log.e("TripSearchViewModel", err.stackTraceToString())
            }
        }
    }

    fun queryTripSearch(
        start: talvora.city.trip.models.Location,
        destination: talvora.city.trip.models.Location,
        zonedDateTime: ZonedDateTime,
        preferredTransport: List<TransportType>,
    ) {
        // The old response is cleared and loading is set at once, before the coroutine starts, so
        // observers see the loading state immediately.
        state.value = state.value.copy(
            tripSearchResult = null,
            isLoading = true,
        )
        viewModelScope.launch {
            _tripService.searchTrip(start, destination, zonedDateTime, preferredTransport).let {
                it.onSuccess { trips ->
                    state.value = state.value.copy(
                        tripSearchResult = trips,
                        isLoading = false,
                    )
                }
                it.onFailure { err ->
                    Log.e("TripSearchViewModel", err.stackTraceToString())
                    // Only the flag is reset; tripResponse stays null from the start of this
                    // search.
                    state.value = state.value.copy(
                        isLoading = false,
                    )
                }
            }
        }
    }

    /**
     * Unlike queryTripSearch, the current tripResponse is kept while the page loads and is
     * replaced only on success.
     */
    fun queryTripSearchPage(pageCommand: talvora.city.trip.models.Command) {
        state.value = state.value.copy(
            isLoading = true,
        )
        viewModelScope.launch {
            _tripService.searchTripPage(pageCommand).let {
                it.onSuccess { trips ->
                    state.value = state.value.copy(
                        tripSearchResult = trips,
                        isLoading = false,
                    )
                }
                it.onFailure { err ->
                    Log.e("TripSearchViewModel", err.stackTraceToString())
                    state.value = state.value.copy(
                        isLoading = false,
                    )
                }
            }
        }
    }

    fun loadPreferences() {
        viewModelScope.launch {
            // A null list from the service leaves the current preferredTransportType unchanged.
            _tripService.getPreferredTransport().let { list ->
                if (list != null) {
                    state.value = state.value.copy(
                        preferredTransportType = list
                    )
                }
            }
        }
    }

    fun addPreferredTransport(type: TransportType) {
        viewModelScope.launch {
            // Works on a new list, and skips types already present, so adding a type twice neither
            // changes state nor calls the service.
            val newPref = state.value.preferredTransportType.toMutableList()
            if (!newPref.contains(type)) {
                newPref.add(type)
                state.value = state.value.copy(
                    preferredTransportType = newPref
                )
                _tripService.updatePreferredTransport(newPref)
            }
        }
    }

    fun checkInputCompletion() {
        // Example: with both endpoints chosen and only chosenTime changed, a search runs; if none
        // of the four fields changed, or an endpoint is null, nothing happens.
        // preferredTransportType is not compared, so a preference change alone triggers no search.
        if ((state.value.chosenStart != lastSearchState.value.chosenStart
            || state.value.chosenDestination != lastSearchState.value.chosenDestination
            || state.value.chosenTime != lastSearchState.value.chosenTime
            || state.value.clientSettings != lastSearchState.value.clientSettings)
            && (state.value.chosenStart != null && state.value.chosenDestination != null)
        ) {
            // Both endpoints are non-null here because of the check above; a missing time falls
            // back to the current moment.
            queryTripSearch(
                start = state.value.chosenStart!!,
                destination = state.value.chosenDestination!!,
                zonedDateTime = state.value.chosenTime ?: ZonedDateTime.now(),
                preferredTransport = state.value.preferredTransportType,
            )
            // The snapshot is taken right after launching, so it records the inputs the search
            // started with, not its result.
            lastSearchState.value = state.value.copy()
        }
    }

    fun addRecentLocation(location: talvora.city.trip.models.Location) {
        _tripService.addRecentLocation(location)
    }

    fun getRecentLocations(): List<talvora.city.trip.models.Location> {
        return _tripService.getRecentLocations()
    }

    fun addSavedLocation(location: talvora.city.trip.models.Location) {
        _tripService.addSavedLocation(location)
    }

    fun removeSavedLocation(location: talvora.city.trip.models.Location) {
        _tripService.removeSavedLocation(location)
    }

    fun getSavedLocations(): List<talvora.city.trip.models.Location> {
        return _tripService.getSavedLocations()
    }

    fun setClientSettings(settings: ClientTripSettings) {
        // Changing clientSettings makes state differ from the snapshot, so the next
        // checkInputCompletion reruns the search.
        state.value = state.value.copy(
            clientSettings = settings
        )
        _tripService.setClientSettings(settings)
    }

    fun getClientSettings(): ClientTripSettings? {
        return _tripService.getClientSettings()
    }
}
