/*
 * Renders the departures screen as a map with a bottom sheet that holds a search bar, time and
 * date chips, and either location search results, a list of nearby stops, or an empty-state
 * message. Everything shown is read from DepartureViewModel's state flow, and user actions such as
 * map taps, searches and picker choices go back to that view model, whose new state then
 * recomposes this tree. On entry the fine-location permission is checked. Once it is granted, the
 * last known device position becomes the own location, and departures are fetched if none are
 * loaded yet. Stop rows talk to the separate DepartureSharedViewModel instead of the screen's own
 * view model.
 */
package com.talvora.module.trip.ui.screens.departures.list

import android.Manifest
import android.location.Location
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.InputChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.talvora.libs.designsystem.core.components.dateTimePickers.timePicker.DsTimePickerDialog
import com.talvora.libs.designsystem.core.components.picker.DatePicker
import com.talvora.libs.designsystem.core.components.searchbar.SearchBar
import com.talvora.libs.designsystem.core.components.skeleton.Skeleton
import com.talvora.libs.designsystem.core.components.skeleton.content_card.ContentCardSkeleton
import com.talvora.libs.designsystem.core.services.userfeedback.UserFeedbackService
import com.talvora.libs.designsystem.core.theme.GlobalTheme
import com.talvora.module.trip.R
import com.talvora.module.trip.TripModuleNavigationService
import com.talvora.module.trip.ui.screens.departures.DepartureSharedViewModel
import com.talvora.module.trip.ui.screens.departures.mapContainer.DepartureMapBottomSheetContainer
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import com.google.accompanist.permissions.shouldShowRationale
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng
import talvora.libs.utils.toDateFormat
import talvora.mobile.services.models.models.Coordinate
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.launch
import org.koin.androidx.compose.get
import org.koin.androidx.compose.koinViewModel

/**
 * Every dependency except navController defaults to a Koin lookup, so callers normally pass only
 * the NavController but can replace any collaborator explicitly.
 */
@Composable
fun DepartureScreen(
    navController: NavController,
    viewModel: DepartureViewModel = koinViewModel(),
    navigationService: TripModuleNavigationService = get(),
    userFeedbackService: UserFeedbackService = get(),
    sharedViewModel: DepartureSharedViewModel = get(),
) {
    // The same context feeds both the fused location client and viewModel.openAppSettings in the
    // permission dialog.
    val context = LocalContext.current
    // The requester is remembered so the instance attached to the search bar survives
    // recomposition.
    val searchFocusRequester = remember { FocusRequester() }
    // The focus manager is handed to each SearchResultItem rather than used here.
    val focusManager = LocalFocusManager.current
    // Coroutines launched in this scope are cancelled when the screen leaves composition, which
    // includes the handleMapClick call in onMapClick.
    val scope = rememberCoroutineScope()
    val configuration = LocalConfiguration.current
    // Both the initial peek height and the container's fourth argument are two-thirds of this
    // value; for example, an 840dp-high screen gives 554.4dp.
    val screenHeight = configuration.screenHeightDp.dp
    // Held in remembered state so the bottom sheet keeps its peek height across recompositions;
    // the stop-list branch writes the same two-thirds value back.
    var sheetPeekHeight by remember { mutableStateOf(screenHeight * 0.66f) }

    // Reading .value here subscribes this composable, so every new state emission recomposes the
    // whole screen; collection pauses while the lifecycle is below STARTED.
    val screenState = viewModel.state.collectAsStateWithLifecycle().value
    // The client is remembered so one instance per composition serves every permission-status
    // change.
    val fusedLocationProviderClient =
        remember { LocationServices.getFusedLocationProviderClient(context) }

    // The status of this state is the key of the effect below, so a grant or denial restarts that
    // effect.
    val locationPermissionState = rememberPermissionState(Manifest.permission.ACCESS_FINE_LOCATION)

    // Set to true just before the user is sent to the app settings from the permission dialog.
    val shouldRefresh = remember { mutableStateOf(false) }

    // There are three cases. Denied with a rationale due shows a dialog that links to the app
    // settings. Granted reads the last location. Any other status, such as the first launch, asks
    // the system for the permission directly.
    LaunchedEffect(locationPermissionState.status) {
        if (!locationPermissionState.status.isGranted
            && locationPermissionState.status.shouldShowRationale
        ) {
            // The dialog text tells the user the app has no GPS access and asks whether to grant
            // it now; the primary button opens the app settings.
            val message =
                "Die App hat keine Berechtigung auf GPS zuzugreifen. \nMöchten Sie die Berechtigung jetzt erteilen?"
            userFeedbackService.showDialog(
                message = message,
                title = "Keine GPS-Berechtigung",
                confirmButtonCallback = {
                    shouldRefresh.value = true
                    viewModel.openAppSettings(context)
                },
                confirmButtonText = "Öffnen",
            )
        } else if (locationPermissionState.status.isGranted) {
            // lastLocation only returns a cached fix, so a null location is possible and is
            // ignored here, leaving own location and departures untouched.
            fusedLocationProviderClient.lastLocation
                .addOnSuccessListener { location: Location? ->
                    if (location != null) {
                        viewModel.updateOwnLocation(Coordinate(location.latitude, location.longitude))
                        // Departures are fetched only when none are loaded, either null or an
                        // empty list, so results already on screen are not reloaded when the
                        // permission status changes.
                        if (screenState.departures == null || screenState.departures?.isEmpty() == true)
                            viewModel.fetchDepartures(forceFetch = false)
                    }
                }
        } else {
            locationPermissionState.launchPermissionRequest()
        }
    }

    // Keyed on Unit, this runs once each time the screen enters composition. Existing markers win;
    // otherwise a single marker sits at the own location; with neither, an empty list is set.
    LaunchedEffect(Unit) {
        val mapMarker = screenState.mapMarkers ?: screenState.ownLocation?.let {
            listOf(
                LatLng(it.latitude, it.longitude)
            )
        } ?: emptyList()

        viewModel.updateMapMarkers(mapMarker)
    }

    // A tap makes the tapped point the new own location and clears any selected search location
    // before handleMapClick is launched, so the view model sees the updated state when it runs.
    fun onMapClick(it: LatLng) {
        val coordinate = Coordinate(latitude = it.latitude, longitude = it.longitude)
        viewModel.updateOwnLocation(coordinate = coordinate)
        viewModel.updateSelectedLocation(
            location = null)

        scope.launch {
            viewModel.handleMapClick()
        }
    }

    // The fourth, positional argument repeats the two-thirds screen height alongside the mutable
    // sheetPeekHeight; null markers become an empty list.
    DepartureMapBottomSheetContainer(
        navController = navController,
        markers = screenState.mapMarkers ?: emptyList(),
        sheetPeekHeight = sheetPeekHeight,
        mapPaddingBottom = screenHeight * 0.66f,
        sheetContent = {
            // Content for the bottom sheet
            SearchBar(
                hint = "Suche",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 2.dp)
                    .background(GlobalTheme.colors.surface)
                    .focusRequester(searchFocusRequester),
                content = { trigger ->
                    viewModel.triggerForcedSearchBarInput = trigger
                },
                onSearch = {
                    viewModel.updateSearchInput(null)
                    viewModel.updateSelectedLocation(null)
                    viewModel.safeShowSearchView(false)
                },
                onInput = { searchString ->
                    viewModel.updateSearchInput(searchString)
                    viewModel.safeShowSearchView(true)
                    viewModel.queryLocationSearch(searchString)
                }
            )
            Spacer(modifier = Modifier.height(8.dp))

            // Date and Time Picker
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // These flags are passed to the dialogs as MutableState so the dialogs can close
                // themselves; the chips below only ever set them to true.
                val openDatePickerDialogState = remember { mutableStateOf(false) }
                val openTimePickerDialogState = remember { mutableStateOf(false) }

                // Truncating to days drops the clock time, so a selection at 14:37 gives midnight
                // of that same day as the earliest date offered by the picker.
                val minDate = screenState.selectedDepartureTime.truncatedTo(ChronoUnit.DAYS)
                // Picking a date only updates state; departures are refetched on confirm, passing
                // true as forceFetch, where the permission effect passes false.
                DatePicker(
                    showPickerState = openDatePickerDialogState,
                    value = minDate,
                    onValueChanged = { viewModel.updateDepartureDate(it) },
                    onConfirmed = { viewModel.fetchDepartures(true) }
                )

                // Only the hour and minute come from the selection, while the date and seconds
                // come from now. For example, a selected 08:15 at 16:42:30 gives today 08:15:30 as
                // the dialog's starting value.
                val initialTime = ZonedDateTime.now()
                    .withHour(screenState.selectedDepartureTime.hour)
                    .withMinute(screenState.selectedDepartureTime.minute)

                // The hour and minute are applied before the refetch so that fetchDepartures sees
                // the new time; a filter that always returns true leaves every time selectable.
                DsTimePickerDialog(
                    time = initialTime,
                    showDialog = openTimePickerDialogState,
                    onTimeChanged = { selectedDateTime ->
                        viewModel.updateDepartureTime(
                            selectedDateTime.hour,
                            selectedDateTime.minute
                        )
                        viewModel.fetchDepartures(true)
                    },
                    validator = { true }
                )

                // Tapping this chip opens the time dialog by flipping its flag.
                InputChip(
                    selected = false,
                    onClick = { openTimePickerDialogState.value = true },
                    label = {
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start
                        ) {
                            // The selected time is shown as HH:mm, and a fixed time label is the
                            // fallback whenever toDateFormat returns null.
                            Text(
                                text = screenState.selectedDepartureTime.toDateFormat("HH:mm")
                                    ?: "Uhrzeit",
                                color = GlobalTheme.colors.strokeHighEmphasis
                            )
                        }
                    }
                )

                // A small gap separates the time chip from the date chip.
                Spacer(modifier = Modifier.width(6.dp))

                // Tapping this chip opens the date dialog by flipping its flag.
                InputChip(
                    selected = false,
                    onClick = { openDatePickerDialogState.value = true },
                    label = {
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start
                        ) {
                            // The selected date is shown as dd.MM.yyyy, with a fixed date label as
                            // the fallback for a null result.
                            Text(
                                text = screenState.selectedDepartureTime.toDateFormat("dd.MM.yyyy")
                                    ?: "Datum",
                                color = GlobalTheme.colors.strokeHighEmphasis
                            )
                        }
                    }
                )
            }

            Spacer(modifier = Modifier.height(8.dp))

            if (screenState.isLoading) {
                // While loading, two skeleton cards replace both the search results and the stop
                // list.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Both placeholders use the same SmallWide configuration and an unmodified
                    // Modifier.
                    Skeleton.ContentCard(ContentCardSkeleton.Configuration.SmallWide, Modifier, false)
                    Skeleton.ContentCard(ContentCardSkeleton.Configuration.SmallWide, Modifier, false)
                }

            } else {
                // Search results take priority over the stop list whenever showSearchResults is
                // set; a null result list then renders nothing in this branch.
                if (screenState.showSearchResults) {
                    // The result list is used only when it is non-null, and is shown in a padded
                    // card.
                    screenState.searchResultList?.let { items ->
                        Card(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(16.dp)
                                .background(
                                    GlobalTheme.colors.surface,
                                    shape = RoundedCornerShape(8.dp)
                                ),
                        ) {
                            // A top-start box anchors the list inside the card.
                            Box(contentAlignment = Alignment.TopStart) {
                                // Each list remembers its own scroll state at its position in the
                                // composition.
                                val state = rememberLazyListState()
                                // Items are spaced 12dp apart.
                                LazyColumn(
                                    state = state,
                                    verticalArrangement = Arrangement.spacedBy(12.dp)
                                ) {
                                    // Each result row receives the view model, the coroutine scope
                                    // and the focus manager so it can act on a tap by itself.
                                    items(items) { item ->
                                        SearchResultItem(
                                            item,
                                            viewModel,
                                            scope,
                                            focusManager
                                        )
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // The peek height is written back to two-thirds of the screen whenever the
                    // stop-list branch composes.
                    sheetPeekHeight = screenHeight * 0.66f
                    // takeIf makes an empty list behave like null, so both cases fall through to
                    // the empty-state block.
                    screenState.stopsList?.takeIf { it.isNotEmpty() }
                        ?.let { stopList ->

                            Card(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 16.dp)
                                    .background(
                                        GlobalTheme.colors.surface,
                                        shape = RoundedCornerShape(8.dp)
                                    ),
                            ) {
                                // A top-start box anchors the stop list inside the card.
                                Box(contentAlignment = Alignment.TopStart) {

                                    // This list state is separate from the one kept for search
                                    // results.
                                    val state = rememberLazyListState()
                                    // Stops are spaced 12dp apart, like the search results.
                                    LazyColumn(
                                        state = state,
                                        verticalArrangement = Arrangement.spacedBy(12.dp)
                                    ) {
                                        // Each StopListItem receives the whole list plus its index
                                        // rather than the single stop, and it talks to the shared
                                        // view model instead of the screen's own view model.
                                        itemsIndexed(stopList) { index, _ ->
                                            StopItemContent(
                                                items = stopList,
                                                stops = stopList,
                                                departureSharedViewModel = sharedViewModel,
                                                navController = navController,
                                                index = index
                                            )
                                        }
                                    }
                                }
                            }
                        } ?: run {
                        // The empty state shows a centered title inside this column.
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 16.dp),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // A 16dp gap sits above the empty-state title.
                            Spacer(modifier = Modifier.height(16.dp))
                            // The title comes from a string resource and is centered.
                            Text(
                                text = stringResource(R.string.departures_empty_title),
                                color = GlobalTheme.colors.onSurfaceHighEmphasis,
                                style = GlobalTheme.typography.titleMedium,
                                textAlign = TextAlign.Center
                            )
                        }

                        // This spacer and the description follow the column directly in the sheet
                        // content instead of sitting inside it.
                        Spacer(modifier = Modifier.height(16.dp))
                        // The description is padded horizontally and centered, in a lower-emphasis
                        // color than the title.
                        Text(
                            text = stringResource(R.string.departures_empty_description),
                            modifier = Modifier.padding(horizontal = 16.dp),
                            color = GlobalTheme.colors.onSurfaceMediumEmphasis,
                            style = GlobalTheme.typography.bodyMedium,
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }
        },
        onMapClick = {
            onMapClick(it)
        }
    )
}
