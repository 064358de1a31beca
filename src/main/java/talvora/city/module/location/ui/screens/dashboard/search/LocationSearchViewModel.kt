/*
 * Runs debounced location searches and publishes their progress and results through a state flow.
 * Each call to search cancels the previous job, so only the latest query can write to the state.
 * The job waits 300 ms, marks the state as loading, queries the location service with the cached
 * categories, and then writes back the items or ends loading.
 */
package talvora.city.module.location.ui.screens.dashboard.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.talvora.city.services.TalvoraCity

import talvora.city.module.location.services.LocationCategoryCacheService
import talvora.city.sdk.location.talvoraLocation
import talvora.city.sdk.location.models.LocationCategory

import kotlinx.coroutines.Job
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

internal class LocationSearchViewModel(
    private val city: TalvoraCity,
    private val locationCategoryCacheService: LocationCategoryCacheService
) : ViewModel() {
    var searchJob: Job? = null

    val state = MutableStateFlow(LocationSearchState())

    fun search(query: String) {
        // Cancelling first makes rapid calls collapse into one search; for example, "Ber" followed
        // by "Berl" 100 ms later runs only the "Berl" search.
        searchJob?.cancel()
        searchJob = viewModelScope.launch(Dispatchers.IO) {
            // Debounce: a newer query cancels this job before the search starts
            delay(300L)
            ensureActive()

            state.emit(state.value.copy(isLoading = true, error = null))
            ensureActive()

            val result = city.talvoraLocation
                .location
                .searchLocations(query, (locationCategoryCacheService.store.get()?.filterNot { it == LocationCategory.TRANSPORT_STOP }) ?: emptyList())
            result.onSuccess {
                ensureActive()
                state.emit(
                    state.value.copy(
                        isLoading = false,
                        error = null,
                        items = it
                    )
                )
            }
            // On failure, loading ends with the error, but the items from the previous search stay
            // in place.
            result.onFailure {
                ensureActive()
                state.emit(
                    state.value.copy(
                        isLoading = false,
                        error = it
                    )
                )
            }
        }
    }
}
