/*
 * Holds the state behind a location detail screen: it loads one location by its id and category,
 * tracks whether it is a favorite, polls for live updates, and fetches departures for a bus stop.
 * Every change to the screen goes into the single state flow, always as a copy of its current
 * value, so fields the step doesn't touch keep their values. Loading and departure results each
 * come back as a Result. On success the data is stored; on failure the matching loading flag is
 * cleared, a snackbar is shown and the error is logged.
 */
package talvora.city.module.location.ui.screens.detail

import android.util.Log
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talvora.city.services.TalvoraCity
import com.talvora.libs.designsystem.core.services.userfeedback.UserFeedbackService
import talvora.city.module.location.services.LocationFavoriteService
import talvora.city.module.location.services.LocationMapService
import talvora.city.module.location.utils.toCoordinate
import talvora.city.sdk.location.talvoraLocation
import talvora.city.sdk.location.models.ILocation
import talvora.city.sdk.location.models.LocationBusStop
import talvora.city.sdk.location.models.LocationCategory
import talvora.city.sdk.location.models.LocationShort
import talvora.city.trip.models.ChangeSpeed
import talvora.city.trip.models.DepartureRequestBody
import talvora.city.trip.models.LocationImpairedOptions
import talvora.city.trip.models.LocationPreferredTransportLine
import talvora.city.trip.models.LocationPreferredTransportType
import talvora.city.trip.models.LocationSettings
import talvora.city.trip.models.LocationTimeOptionType
import talvora.city.trip.models.LocationTimeSelection
import talvora.city.trip.models.RouteType
import talvora.city.trip.services.TripService
import java.time.ZonedDateTime
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

class LocationDetailViewModel(
    savedStateHandle: SavedStateHandle,
    val city: TalvoraCity,
    private val userFeedbackService: UserFeedbackService,
    private val locationFavoriteService: LocationFavoriteService,
    private val locationMapService: LocationMapService,
    private val tripService: TripService,
) : ViewModel() {

    /**
     * Read from the saved state once, when the ViewModel is built, with a fallback when the key is
     * absent; the load, the favorite checks and the favorite flow all use this value.
     */
    val id: String = savedStateHandle["id"] ?: ""
    /**
     * Passed with the id to the location lookup, falling back to UNKNOWN when the saved state has
     * no category.
     */
    val category: LocationCategory = savedStateHandle["category"] ?: LocationCategory.UNKNOWN

    /**
     * Starts from the default LocationDetailState; the methods below update it by copying the
     * current value and emitting the copy.
     */
    val state = MutableStateFlow(LocationDetailState())

    // Whether this location is a favorite, shared while there are subscribers
    val stateIsFavorite: StateFlow<Boolean> = locationFavoriteService
        .getIsFavoriteAsFlow(id)
        .stateIn(
            viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000L),
            initialValue = false,
        )

    /**
     * Fetches the detailed information about the location/entity.
     *
     * This function queries the underlying data source (via the TalvoraCity instance)
     * for the location item matching the ID of this ViewModel instance. It then updates
     * the internal UI state with the retrieved information.
     *
     * If the operation fails, it signals the user via a Snackbar.
     */
    suspend fun getLocationItem(): Result<ILocation> {
        // The lookup needs both id and category, so a location is found only when both match what
        // the source holds.
        val result = city
            .talvoraLocation
            .location
            .getLocation(id, category)

        // On success this both ends the loading state and stores the location, while departures
        // and other fields stay as they were.
        result
            .getOrNull()
            ?.let { locationResult ->
                state.emit(
                    state.value.copy(
                        isLoading = false,
                        location = locationResult,
                    ),
                )
            }

        // On failure any location loaded earlier is kept, so a failed refresh from the polling
        // loop leaves the last good data on screen.
        result
            .exceptionOrNull()
            ?.let { throwable ->
                state.emit(
                    state.value.copy(
                        isLoading = false,
                    ),
                )
                userFeedbackService.showSnackbar("Der Eintrag konnte nicht geladen werden.")
                Log.e("LocationDetailViewModel", "$throwable")
            }

        // The same Result is handed back so callers such as the polling loop can act on it after
        // the state has been updated.
        return result
    }

    /**
     * Removing needs only the id, but saving needs the loaded location to build a LocationShort.
     * If the location is not a favorite and has not loaded yet, the call does nothing.
     */
    fun toggleFavorite() {
        val currentLocation = state.value.location
        if (locationFavoriteService.isFavorite(id)) {
            locationFavoriteService.removeFavorite(id)
        } else if (currentLocation != null) {
            locationFavoriteService.saveFavorite(LocationShort.from(currentLocation))
        }
    }

    /**
     * Polls for live location updates for the current location.
     *
     * This is a continuous loop that will run as long as the ViewModel is active.
     */
    suspend fun updateLocationItemContinuous() {
        // Automatically stop when coroutine is cancelled
        while (true) {
            // The wait comes first, so the first refresh happens 20 seconds after the loop starts.
            // Cancelling the calling coroutine ends the loop at this suspension point.
            delay(20_000)
            // Only the success of this call is checked; the live list itself is not used here.
            val liveList = city.talvoraLocation.location.fetchBusLiveLocationList()

            if (liveList.isSuccess) {
                // This reloads and updates the state as well, so each failed refresh also shows
                // the load-error snackbar.
                val locationResult = getLocationItem()

                if (locationResult.isSuccess) {
                    val locationItem = locationResult.getOrThrow()

                    // The map marker is moved only when both the live list and the location reload
                    // succeeded.
                    locationMapService.setMapMarker(locationItem)
                }
            }
        }
    }

    /**
     * Asynchronously fetches live departures for a given bus stop.
     */
    suspend fun fetchDepartures(busStop: LocationBusStop) {
        // The departures loading flag is set before the request is built, so the screen can show
        // progress during the whole fetch.
        state.emit(
            state.value.copy(isDeparturesLoading = true),
        )
        val locationSettings = LocationSettings(
            changeSpeed = ChangeSpeed.NORMAL,
            routeType = RouteType.LEAST_TIME,
            useAlternativeStopsByFoot = true,
            maximumWalkingTime = 15f,
            impairedOptions = LocationImpairedOptions(),
            preferredTransportType = LocationPreferredTransportType(
                line = LocationPreferredTransportLine.TRAIN,
            ),
            includedMeans = true,
            realDesc = 100f,
        )
        // The departure time is taken when this method runs, so a repeated call asks for
        // departures from that new moment.
        val departureParameters = DepartureRequestBody(
            settings = locationSettings,
            timeSelection = LocationTimeSelection(
                optionType = LocationTimeOptionType.DEPARTURE,
                dateTime = ZonedDateTime.now(),
            ),
            identifier = busStop.identifier,
            coordinate = busStop.coordinate.toCoordinate(),
        )

        val result = tripService
            .fetchDepartures(departureParameters, true)

        result
            .getOrNull()
            ?.let { response ->
                state.emit(
                    state.value.copy(
                        departures = response,
                        isDeparturesLoading = false,
                    ),
                )
            }

        result
            .exceptionOrNull()
            ?.let {
                // Departures are cleared on failure, so no list from an earlier stop or time stays
                // visible.
                state.emit(
                    state.value.copy(
                        departures = emptyList(),
                        isDeparturesLoading = false,
                    ),
                )
                userFeedbackService.showSnackbar("Abfahrten konnten nicht geladen werden.")
                Log.e("LocationDetailViewModel", "Failed to fetch departures", it)
            }
    }
}
