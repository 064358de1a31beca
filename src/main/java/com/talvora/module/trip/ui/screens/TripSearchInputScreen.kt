/*
 * Lets the user pick either the start or the destination of a trip, writes that choice into the
 * viewmodel's shared state, and then pops the screen. Each edit in the text field sends the query
 * to the viewmodel, whose state is collected here. When the query returns results, they replace
 * the other lists. Otherwise recent locations and then favorites are shown, and an illustration
 * appears when all three are empty. The current-location row checks the fine location permission
 * before it reads the fused provider's last known fix. Two private helpers hold the selection and
 * favorite-toggle logic that every list row shares.
 */
package com.talvora.module.trip.ui.screens

import android.Manifest
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.MyLocation
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.talvora.libs.designsystem.core.services.userfeedback.UserFeedbackService
import com.talvora.libs.designsystem.core.theme.GlobalTheme
import com.talvora.module.trip.R
import com.talvora.module.trip.ui.components.TripSearchInputItem
import com.talvora.module.trip.ui.model.TripSearchState
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import com.google.accompanist.permissions.shouldShowRationale
import com.google.android.gms.location.LocationServices
import talvora.city.trip.models.Location
import talvora.mobile.services.models.models.Coordinate
import kotlinx.coroutines.launch
import org.koin.androidx.compose.get

/**
 * The snackbar service and viewmodel default to Koin lookups, so callers usually pass only the
 * NavController and the input type.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun TripSearchInputScreen(
    navController: NavController,
    inputType: String,
    snackbar: UserFeedbackService = get(),
    viewmodel: TripSearchViewmodel = get()
) {
    val context = LocalContext.current
    val state by viewmodel.state.collectAsState()
    // Only the exact string "start" targets the start slot; any other value, including an
    // unexpected one, writes to the destination.
    val isStart = inputType == "start"
    // Favorites are loaded once by the effect below and afterwards changed only locally by
    // searchItemOnFavorite, so toggles show up without reloading from the viewmodel.
    val favorites = remember { mutableStateOf<List<Location>>(emptyList()) }
    val focus = remember { FocusRequester() }
    val query = remember { mutableStateOf("") }

    // The constant key makes this run once each time the screen enters composition. Results from
    // an earlier query are cleared first, so an old result list is not shown above the recent and
    // favorite sections.
    LaunchedEffect(true) {
        viewmodel.clearSearch()
        favorites.value = viewmodel.getSavedLocations()
        focus.requestFocus()
    }

    val scope = rememberCoroutineScope()
    // This is not remembered, so it is read again on every recomposition and picks up recents
    // added since the last read.
    val recentLocations = viewmodel.getRecentLocations()
    // Counts denied results from the system request during this visit of the screen.
    val locationDenied = remember { mutableStateOf(0) }
    val locationPermission = rememberPermissionState(
        Manifest.permission.ACCESS_FINE_LOCATION
    ) { granted -> if (!granted) locationDenied.value++ }
    // A denial that leaves no rationale due means the system will not show the dialog again.
    LaunchedEffect(locationDenied.value) {
        if (locationDenied.value > 0 && !locationPermission.status.shouldShowRationale) {
            snackbar.showSnackbar(
                message = "Aktiviere die Standortberechtigung in den Systemeinstellungen"
            )
        }
    }
    // The provider client is remembered so recompositions reuse one instance tied to this context.
    val locationClient = remember { LocationServices.getFusedLocationProviderClient(context) }

    Column(
        modifier = Modifier
            .windowInsetsPadding(WindowInsets.systemBars)
    ) {
        // Each keystroke updates the local query and launches a search in the composition scope.
        // With fast typing several searches can overlap, and the list shows whatever
        // queriedLocations the viewmodel state holds at that moment.
        TextField(
            value = query.value,
            onValueChange = {
                query.value = it
                scope.launch { viewmodel.queryLocationSearch(it) }
            },
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(focus),
            placeholder = {
                Text(
                    text = stringResource(
                        if (isStart) R.string.trip_search_start else R.string.trip_search_destination
                    ),
                    style = GlobalTheme.typography.labelLarge
                )
            },
            leadingIcon = {
                Icon(
                    imageVector = Icons.Rounded.Search,
                    contentDescription = null
                )
            },
            maxLines = 1,
        )

        ListItem(
            modifier = Modifier.clickable {
                // There are three outcomes. If the permission is granted, the last location is
                // read. If it is not granted and a rationale is due or no denial has come back
                // yet, the system request is launched. Otherwise the snackbar is shown.
                // For example, granted=false and rationale=true launches the request.
                if (locationPermission.status.isGranted || locationPermission.status.shouldShowRationale || locationDenied.value == 0) {
                    if (locationPermission.status.isGranted) {
                        // The task can succeed with a null location when no fix is cached. In that
                        // case the let block is skipped, nothing is selected and the screen stays
                        // open.
                        locationClient.lastLocation.addOnSuccessListener {
                            it?.let {
                                val coord = Coordinate(
                                    latitude = it.latitude,
                                    longitude = it.longitude
                                )
                                // A synthetic Location with id "myLocation" and the current
                                // coordinates goes into the chosen slot. Unlike list selections,
                                // it is not passed to addRecentLocation.
                                if (isStart) {
                                    viewmodel.state.value = viewmodel.state.value.copy(
                                        chosenStart = Location(
                                            identifier = "myLocation",
                                            title = context.getString(R.string.trip_search_my_location),
                                            coordinate = coord
                                        )
                                    )
                                } else {
                                    viewmodel.state.value = viewmodel.state.value.copy(
                                        chosenDestination = Location(
                                            identifier = "myLocation",
                                            title = context.getString(R.string.trip_search_my_location),
                                            coordinate = coord
                                        )
                                    )
                                }
                                // The back-stack pop comes after the state write, so the previous
                                // screen already sees the new start or end location when it
                                // resumes.
                                navController.popBackStack()
                            }
                        }
                    } else {
                        locationPermission.launchPermissionRequest()
                    }
                } else {
                    // The message is a fixed literal rather than a string resource, so it is not
                    // localized through R.string.
                    snackbar.showSnackbar(
                        message = "Aktiviere die Standortberechtigung in den Systemeinstellungen"
                    )
                }
            },
            leadingContent = {
                Icon(
                    imageVector = Icons.Rounded.MyLocation,
                    contentDescription = null
                )
            },
            headlineContent = {
                Text(
                    text = stringResource(R.string.trip_search_my_location),
                    style = GlobalTheme.typography.bodyLarge
                )
            }
        )

        // The empty-state illustration appears only when favorites, recents and query results are
        // all empty. If any one of them has an entry, the list branch is used.
        if (favorites.value.isEmpty() && recentLocations.isEmpty() && state.queriedLocations.isEmpty()) {
            Column(
                modifier = Modifier.padding(start = 32.dp, top = 96.dp, end = 32.dp, bottom = 12.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(R.drawable.location_search_illust),
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth()
                )
                Spacer(modifier = Modifier.height(12.dp))
                Text(
                    text = stringResource(
                        if (isStart) R.string.trip_search_start else R.string.trip_search_destination
                    ),
                    textAlign = TextAlign.Center,
                )
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = stringResource(R.string.trip_search_input_no_results),
                    style = GlobalTheme.typography.bodyLarge,
                    textAlign = TextAlign.Center
                )
            }
        } else {
            LazyColumn {
                // Query results take precedence. While they are non-empty, the recent and favorite
                // sections are left out of the list entirely.
                if (state.queriedLocations.isNotEmpty()) {
                    state.queriedLocations.forEach {
                        item {
                            TripSearchInputItem(
                                location = it,
                                onClick = {
                                    searchItemOnClick(isStart, viewmodel, navController, it)
                                },
                                onStarClick = {
                                    searchItemOnFavorite(favorites, viewmodel, it)
                                }
                            )
                        }
                    }
                } else {
                    // Each non-empty section starts with a divider, so the recent and favorite
                    // groups are visually separated from the location row and from each other.
                    if (recentLocations.isNotEmpty()) {
                        item { HorizontalDivider() }
                        recentLocations.forEach {
                            item {
                                TripSearchInputItem(
                                    location = it,
                                    onClick = {
                                        searchItemOnClick(isStart, viewmodel, navController, it)
                                    },
                                    onStarClick = {
                                        searchItemOnFavorite(favorites, viewmodel, it)
                                    }
                                )
                            }
                        }
                    }
                    if (favorites.value.isNotEmpty()) {
                        item { HorizontalDivider() }
                        // Every row gets the same click and favorite handlers, whichever section
                        // it belongs to, so choosing a favorite also records it as recent.
                        favorites.value.forEach {
                            item {
                                TripSearchInputItem(
                                    location = it,
                                    onClick = {
                                        searchItemOnClick(isStart, viewmodel, navController, it)
                                    },
                                    onStarClick = {
                                        searchItemOnFavorite(favorites, viewmodel, it)
                                    }
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Stores the picked location in the start or end slot by copying the current state, then records
 * it through addRecentLocation, then pops the back stack. Replacing the whole state value rather
 * than mutating it lets collectors observe the change.
 */
private fun searchItemOnClick(
    isStart: Boolean,
    viewmodel: TripSearchViewmodel,
    controller: NavController,
    location: Location
) {
    if (isStart) {
        viewmodel.state.value = viewmodel.state.value.copy(chosenStart = location)
    } else {
        viewmodel.state.value = viewmodel.state.value.copy(chosenDestination = location)
    }
    // Recording happens before navigation so the recent list is already updated if the screen is
    // opened again.
    viewmodel.addRecentLocation(location)
    controller.popBackStack()
}

/**
 * Toggles a location's favorite status. The viewmodel's saved list is updated and the local
 * favorites state is kept in step, so the star changes without a reload. Membership uses Location
 * equality via contains.
 */
private fun searchItemOnFavorite(
    favorites: MutableState<List<Location>>,
    viewmodel: TripSearchViewmodel,
    location: Location
) {
    // For example, with favorites [A, B], tapping A finds it present, calls removeSavedLocation(A)
    // and leaves [B]. Tapping C appends it, giving [A, B, C].
    val isFavorite = favorites.value.contains(location)
    val mutableList = favorites.value.toMutableList()

    if (!isFavorite) {
        viewmodel.addSavedLocation(location)
        mutableList.add(location)
    } else {
        viewmodel.removeSavedLocation(location)
        // Only the first equal element is removed, which matches the single add made when a
        // location is favorited.
        mutableList.remove(location)
    }

    // A new list with different contents is assigned, so the MutableState sees an unequal value
    // and the favorite section recomposes.
    favorites.value = mutableList.toList()
}
