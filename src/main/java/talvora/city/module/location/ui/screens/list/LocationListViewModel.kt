/*
 * Loads the list of locations for one category, keeps it in a single observable UI state and
 * pushes it to the map as markers. Every load goes through getLocationItems, which sets the
 * loading flag, fetches by category and writes items or an error back into state. The user's
 * position and chosen sort order live in the same state, so later position or sort changes
 * recompute distances and reorder the items already held. Each state change copies the current
 * value, so fields not named in the copy are kept. updateLocationItemsContinuous repeats the
 * load-and-mark cycle on a fixed timer for as long as its coroutine runs.
 */
package talvora.city.module.location.ui.screens.list

import android.location.Location
import android.util.Log
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talvora.city.services.TalvoraCity
import com.talvora.libs.designsystem.core.services.userfeedback.UserFeedbackService
import com.google.android.gms.maps.model.LatLng
import talvora.city.module.location.services.LocationFavoriteService
import talvora.city.module.location.services.LocationMapService
import talvora.city.module.location.utils.SortingType
import talvora.city.sdk.location.talvoraLocation
import talvora.city.sdk.location.models.ILocation
import talvora.city.sdk.location.models.LocationCategory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Holds no list of its own; the current items, position, sort order, loading flag and error all
 * sit in state, and every method reads and replaces that one value.
 */
class LocationListViewModel(
    savedStateHandle: SavedStateHandle,
    val city: TalvoraCity,
    private val userFeedbackService: UserFeedbackService,
    private val locationMapService: LocationMapService,
    private val locationFavoriteService: LocationFavoriteService,
) : ViewModel() {
    /**
     * The category comes from the saved-state key "category"; a missing value becomes UNKNOWN,
     * which getLocationItems handles in its general else branch.
     */
    val locationCategory = savedStateHandle.get<LocationCategory>("category")
        ?: LocationCategory.UNKNOWN
    /**
     * Public and mutable, so observers read the UI from it and every method here replaces its
     * value with a modified copy.
     */
    val state = MutableStateFlow(LocationListState())

    /**
     * Chooses the data source by category and returns the Result, while also writing the outcome
     * into state so observers and callers both see it.
     */
    suspend fun getLocationItems(): Result<List<ILocation>> {
        // Sets the loading flag and clears any old error before any branch runs, so a new load
        // never shows a stale error.
        state.emit(state.value.copy(isLoading = true, error = null))

        when (locationCategory) {
            LocationCategory.ALL_FAVORITE -> {
                // Favorites come from the local service and are returned as a success without a
                // failure path.
                val favoriteLocations = locationFavoriteService.getFavorites()
                state.emit(
                    state.value.copy(
                        isLoading = false,
                        error = null,
                        items = favoriteLocations
                    )
                )
                return Result.success(favoriteLocations)
            }

            else -> {
                // Every category apart from ALL_FAVORITE, UNKNOWN included, is fetched from the
                // city SDK by category.
                val locations = city.talvoraLocation.location.getLocationList(locationCategory)
                if (locations.isSuccess) {
                    val loadedLocation = locations.getOrThrow()
                    // Berechnen aktuelle Distanz zu den POIS basierend auf eigener Position.
                    state.value.ownLocation?.let { ownLocation ->
                        updatePoiDistanceToCurrentPosition(
                            ownLocation,
                            loadedLocation
                        )
                    }
                    state.emit(
                        state.value.copy(
                            isLoading = false,
                            error = null,
                            items = loadedLocation
                        )
                    )
                    // Reapplies the current sort order to the new items; updateSorting launches
                    // its own coroutine, so the Result returned below still holds the unsorted
                    // order.
                    updateSorting(state.value.sortingType)
                }
                // On failure the previous items stay in state, because this copy changes only the
                // loading flag and the error.
                locations.exceptionOrNull()?.let {
                    userFeedbackService.showSnackbar("Fehler")
                    Log.e("LocationListViewModel", it.toString())
                    state.emit(
                        state.value.copy(
                            isLoading = false,
                            error = it
                        )
                    )
                }

                return locations
            }

        }
    }

    /**
     * Runs in a new coroutine, so callers return before the sorted list reaches state.
     */
    private fun sortLocations(sortingType: SortingType, locations: List<ILocation>) {
        viewModelScope.launch {
            // Distances are recomputed first so that DISTANCE sorting uses the latest position,
            // not the one from when the items were loaded.
            val locationsToSort = state.value.ownLocation?.let {
                updatePoiDistanceToCurrentPosition(
                    it,
                    locations
                )
            } ?: locations

            // sortedBy is stable and ascending, so items with equal keys keep their order; for
            // DISTANCE, distances of 120.0 and 980.5 give the 120.0 item first.
            val sortedLocations = when (sortingType) {
                SortingType.ALPHABET -> {
                    locationsToSort.sortedBy { it.title }
                }

                SortingType.DISTANCE -> {
                    locationsToSort.sortedBy { it.distanceInKm }
                }
            }
            state.emit(
                state.value.copy(
                    items = sortedLocations
                )
            )
        }
    }

    /**
     * Changes each item in place and returns the same list object, so every holder of that list
     * sees the new distances.
     */
    private fun updatePoiDistanceToCurrentPosition(
        currentPosition: LatLng,
        locationItems: List<ILocation>
    ): List<ILocation> {
        locationItems.forEach {
            val locationPoi = Location("")
            locationPoi.latitude = it.coordinate.latitude
            locationPoi.longitude = it.coordinate.longitude
            val locationMe = Location("")
            locationMe.latitude = currentPosition.latitude
            locationMe.longitude = currentPosition.longitude

            // Location.distanceTo gives the distance in metres as a Float, which is widened to
            // Double here.
            val distanceInMeters = locationPoi.distanceTo(locationMe).toDouble()

            it.distanceInKm = distanceInMeters / 1000
        }
        return locationItems
    }

    /**
     * Saves the position first, so that updateItemsWithOwnLocation, which reads it back from
     * state, uses the new value.
     */
    fun updateOwnLocationState(ownLocation: LatLng) {
        viewModelScope.launch {
            state.emit(
                state.value.copy(
                    ownLocation = ownLocation
                )
            )
            updateItemsWithOwnLocation()
        }
    }

    /**
     * Only distances are refreshed here; the order is left as it is until the next sort.
     */
    private fun updateItemsWithOwnLocation() {
        viewModelScope.launch {
            val items = state.value.ownLocation?.let {
                updatePoiDistanceToCurrentPosition(
                    it,
                    state.value.items
                )
            } ?: state.value.items
            state.emit(
                state.value.copy(
                    items = items
                )
            )
        }
    }

    fun updateSorting(sortingType: SortingType) {
        viewModelScope.launch {
            // Update UI
            state.emit(
                state.value.copy(
                    sortingType = sortingType
                )
            )
            // Reads the items after the emit above, so the sort works on whatever list is in state
            // at that moment.
            val locationItems = state.value.items
            sortLocations(sortingType, locationItems)
        }
    }

    // Kontinuierliche Ladevorgänge bei regelmäßigen Intervallen
    suspend fun updateLocationItemsContinuous() {
        // Runs until its coroutine is cancelled; delay is cancellable, so cancelling the caller's
        // scope ends the loop. The first reload comes only after the first 20000 ms wait.
        while (true) {
            // Warte bis zum nächsten Lade-Intervall
            delay(20000)
            // Führe Ladevorgang durch
            updateMapMarkers()
        }
    }

    // Ladevorgang
    suspend fun updateMapMarkers() {
        // Goes through getLocationItems, so each timed reload also updates the list state and the
        // loading flag.
        val markers = getLocationItems()
        if (markers.isSuccess) {
            val loadedMarkers = markers.getOrThrow()
            // Hinzufügen der neuen Markers auf der Karte
            withContext(Dispatchers.Main) {
                locationMapService.setMapMarkers(loadedMarkers, false)
            }

        }
    }
}
