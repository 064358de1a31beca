/*
 * Holds the departures screen state in one MutableStateFlow and replaces it with a modified copy
 * on every user or data change. The time, location and own-position setters fill the state that
 * getRequestBody reads. fetchDepartures sends that request to the trip service and stores the
 * result twice: as the raw list and as per-stop groups from groupStops, ordered by distance from
 * the user. Map markers then follow through a delayed update. Location search, toggling saved
 * favourites and opening the system settings page use the same trip service and state.
 */
package com.talvora.module.trip.ui.screens.departures.list

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talvora.city.services.TalvoraCity
import com.talvora.city.services.keyValueStore.KeyValueStoreService
import com.talvora.libs.designsystem.core.services.userfeedback.UserFeedbackService
import com.google.android.gms.maps.model.LatLng
import talvora.city.trip.talvoraTrip
import talvora.city.trip.models.ClientTripSettings
import talvora.city.trip.models.Departure
import talvora.city.trip.models.DepartureRequestBody
import talvora.city.trip.models.Location
import talvora.city.trip.models.LocationPreferredTransportLine
import talvora.city.trip.models.LocationPreferredTransportType
import talvora.city.trip.models.LocationSettings
import talvora.city.trip.models.LocationTimeSelection
import talvora.city.trip.models.Stop
import talvora.libs.networking.jsonParsing.JsonParsingServiceUtils
import talvora.libs.utils.toDateFormat
import talvora.libs.utils.withoutTime
import talvora.mobile.services.models.models.Coordinate
import java.time.ZonedDateTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class DepartureViewModel(
    private val talvoraCity: TalvoraCity,
    private val userFeedbackService: UserFeedbackService
) : ViewModel() {

    /**
     * Every update builds a copy of state.value and emits it, so fields not named in a copy keep
     * their current values.
     */
    val state = MutableStateFlow(DepartureScreenState())
    /**
     * Read on each getRequestBody call, so settings saved elsewhere apply to the next fetch
     * without recreating this model.
     */
    private var clientTripSettingsCache = KeyValueStoreService<ClientTripSettings>(
        "TRIP_CLIENT_SETTINGS",
        JsonParsingServiceUtils.getType<ClientTripSettings>()
    )

    /**
     * Set by the UI. updateSelectedLocation calls it so the search bar text matches the chosen
     * location.
     */
    var triggerForcedSearchBarInput: ((String) -> Unit)? = null

    /**
     * After a tap on the map has made the tapped point the own location: fetches the departures
     * near it once that state has settled.
     */
    suspend fun handleMapClick() = fetchDeparturesAfterDelay(this)

    /**
     * Only suspends for two seconds. It reloads nothing itself.
     */
    suspend fun refreshScreen(): Unit = delay(2_000)

    fun updateOwnLocation(coordinate: Coordinate) {
        viewModelScope.launch {
            state.emit(state.value.copy(ownLocation = coordinate))
        }
    }

    /**
     * Called by fetchDepartures after the list is emitted, so the markers land about 300 ms after
     * the departures appear.
     */
    fun updateMapMarkers(markers: List<LatLng>?) {
        viewModelScope.launch {
            delay(300)
            state.emit(state.value.copy(mapMarkers = markers))
        }
    }

    /**
     * Takes the day from the argument and keeps the hour and minute already selected. For example,
     * 14:30 on the current day becomes 14:30 on the picked day.
     */
    fun updateDepartureDate(date: ZonedDateTime) {
        viewModelScope.launch {
            val selectedTime = state.value.selectedDepartureTime
            state.emit(
                state.value.copy(
                    selectedDepartureTime = date.withHour(selectedTime.hour).withMinute(selectedTime.minute)
                )
            )
        }
    }

    /**
     * Keeps the selected day and replaces only its time. For example, hours 9 and minutes 5 give
     * 09:05 on that same day.
     */
    fun updateDepartureTime(hours: Int, minutes: Int) {
        viewModelScope.launch {
            state.emit(
                state.value.copy(
                    selectedDepartureTime = state.value.selectedDepartureTime.withoutTime()
                        .withHour(hours)
                        .withMinute(minutes)
                )
            )
        }
    }

    fun updateSelectedLocation(location: Location?) {
        // Runs at once, before the state coroutine. A null location pushes an empty string to the
        // search bar.
        triggerForcedSearchBarInput?.invoke(location?.title ?: "")
        viewModelScope.launch {
            state.emit(
                state.value.copy(selectedLocation = location)
            )
        }
    }


    /**
     * Per-user choices come from the cached settings, or from ClientTripSettings defaults when
     * nothing is stored. Colours, change factor, walk speed, real-time-only and the train line are
     * fixed here. The coordinate is the selected location's, else the user's own position.
     */
    internal fun getRequestBody(): DepartureRequestBody {
        val cachedSettings = clientTripSettingsCache.get() ?: ClientTripSettings()
        return DepartureRequestBody(
            settings = LocationSettings(
                changeSpeed = cachedSettings.selectedChangeSpeed,
                routeType = cachedSettings.selectedRouteType,
                useAlternativeStopsByFoot = true,
                maximumWalkingTime = 15.0f,
                impairedOptions = cachedSettings.impairedOptions,
                preferredTransportType = LocationPreferredTransportType(
                    line = LocationPreferredTransportLine.TRAIN,
                    includedTypes = cachedSettings.getIncludedTypes()
                ),
                includedMeans = true,
                realDesc = 100.0f
            ),
            timeSelection = LocationTimeSelection(
                dateTime = state.value.selectedDepartureTime
            ),
            identifier = state.value.selectedLocation?.identifier ?: "",
            coordinate = state.value.selectedLocation?.coordinate ?: state.value.ownLocation
        )
    }

    /**
     * Runs on the IO dispatcher. The loading flag is raised only for forced fetches, but success
     * and failure both clear it.
     */
    fun fetchDepartures(forceFetch: Boolean = false) {
        viewModelScope.launch(Dispatchers.IO) {
            if (forceFetch) state.update { it.copy(isLoading = true) }
            talvoraCity.talvoraTrip.tabBanner.fetchDepartures(
                body = getRequestBody(),
                forced = forceFetch
            ).onSuccess { departures ->
                val markers = departures.map { LatLng(it.locations.latitude, it.locations.longitude) }
                val stops = groupStops(departures)
                state.update {
                    it.copy(
                        isLoading = false,
                        departures = departures,
                        stopsList = stops
                    )
                }
                updateMapMarkers(markers)
            }.onFailure {
                state.update { it.copy(isLoading = false) }
            }
        }
    }


    /**
     * Returns null for a null or empty list, so callers must treat null as "no stops".
     */
    fun groupStops(departures: List<Departure>?): List<Stop>? {
        val groupedStops = arrayListOf<Stop>()
        var lastStopName = ""

        if (departures.isNullOrEmpty()) return null

        // Sorting by stop name puts equal names next to each other. A Stop is then created only
        // when the name changes, so each name yields exactly one Stop. For example, names B, A, B
        // become Stop A and Stop B.
        departures
            .toList().let { // Order stops by names
                if (it.size > 1) it.sortedBy { departure ->
                    departure.stopName
                }.toMutableList()
                else it.toMutableList()
            }
            .forEach { departure ->
                if (departure.stopName != lastStopName) {
                    lastStopName = departure.stopName
                    // The Stop takes its location from the first departure with that name. Its
                    // destinations are all departures with that name, ordered by their date and
                    // time. distinctBy then keeps the first of these for each direction.
                    groupedStops.add(
                        Stop(
                            name = lastStopName,
                            location = departure.locations,
                            departureList = departures
                                .filter { it.stopName == lastStopName }
                                .toMutableList().let {
                                    if (it.size > 1) it.sortedBy { departure ->
                                        departure.dateTimeReal.toDateFormat("yyyy-MM-dd HH:mm")
                                    } else it
                                }
                                .distinctBy { it.direction }
                        )
                    )
                }
            }

        // When ownLocation is null, every distance is 0. The stable sort below then keeps the name
        // order.
        val ownLocation = state.value.ownLocation

        groupedStops.forEach { stop ->
            stop.distanceInMeters = calculateDistance(ownLocation, stop.location)
        }

        // Nearest stop first. Stops with equal distances keep their order by name.
        return if (groupedStops.size > 1) groupedStops.sortedBy { it.distanceInMeters } else groupedStops
    }
    /**
     * Returns the straight-line metres from android.location.Location.distanceTo, truncated to
     * Int, or 0 when there is no start position.
     */
    private fun calculateDistance(start: Coordinate?, destination: Coordinate): Int {
        return if (start != null) {
            val startLocation = android.location.Location("start").apply {
                latitude = start.latitude
                longitude = start.longitude
            }

            val endLocation = android.location.Location("destination").apply {
                latitude = destination.latitude
                longitude = destination.longitude
            }

            val distanceInMeters = startLocation.distanceTo(endLocation)

            distanceInMeters.toInt()
        } else 0
    }

    /**
     * Opens the system app-details page for this app's own package.
     */
    fun openAppSettings(context: Context) {
        context.startActivity(Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.fromParts("package", context.packageName, null)
        ))
    }

    fun updateSearchInput(searchInput: String?) {
        viewModelScope.launch {
            state.emit(state.value.copy(searchInput = searchInput))
        }
    }

    fun safeShowSearchView(safeShow: Boolean) {
        viewModelScope.launch {
            state.emit(state.value.copy(showSearchResults = safeShow))
        }
    }

    /**
     * Raises isLoading before the network call. On success the results are written through
     * state.value, which has the same effect as emit on a MutableStateFlow. On failure the loading
     * flag is cleared and the stack trace is logged.
     */
    fun queryLocationSearch(searchInput: String) {
        viewModelScope.launch {
            state.emit(
                state.value.copy(isLoading = true)
            )
            talvoraCity.talvoraTrip.tabBanner.searchLocation(searchInput = searchInput)
                .onSuccess { locations ->
                    state.value = state.value.copy(isLoading = false, searchResultList = locations)
                }
                .onFailure { error ->
                    state.emit(state.value.copy(isLoading = false))
                    Log.e(
                        "TripSearchViewModel",
                        error.stackTraceToString()
                    )
                }
        }
    }

    /**
     * Read directly from the trip service each time and not mirrored into state, so callers must
     * call again to see changes.
     */
    fun getSavedLocations(): List<Location> {
        return talvoraCity.talvoraTrip.tabBanner.getSavedLocations()
    }

    fun addSavedLocation(location: Location) {
        talvoraCity.talvoraTrip.tabBanner.addSavedLocation(location)
    }

    fun removeSavedLocation(location: Location) {
        talvoraCity.talvoraTrip.tabBanner.removeSavedLocation(location)
    }

    /**
     * Toggles the favourite: the location is removed when the saved list already contains it by
     * equality, otherwise it is added.
     */
    fun searchItemOnFavorite(location: Location) {
        val savedLocations = getSavedLocations().toMutableList()
        if (savedLocations.contains(location)) {
            removeSavedLocation(location)
            savedLocations.remove(location)
        } else {
            addSavedLocation(location)
            savedLocations.add(location)
        }
    }
}
