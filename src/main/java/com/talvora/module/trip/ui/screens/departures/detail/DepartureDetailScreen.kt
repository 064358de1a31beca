/*
 * Shows one selected departure as a scrollable list inside a map bottom-sheet container, with a
 * header for the line name, number and direction, followed by its stops. The departure and the
 * map-marker state come from the view model as lifecycle-aware flows. When the screen enters
 * composition, it turns the departure's location into a marker list and sends it back to the view
 * model. The view model's state then feeds that list to the map.
 */
package com.talvora.module.trip.ui.screens.departures.detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.talvora.libs.designsystem.core.theme.GlobalTheme
import com.talvora.module.trip.R
import com.talvora.module.trip.ui.screens.departures.mapContainer.DepartureMapBottomSheetContainer
import com.talvora.module.trip.ui.screens.detail.components.FinalDestinationListItem
import com.talvora.module.trip.ui.screens.detail.components.PartialRouteBusStop
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.delay
import org.koin.androidx.compose.koinViewModel

/**
 * The view model defaults to a Koin-injected instance, so callers normally pass only the nav
 * controller.
 */
@Composable
fun DepartureDetailScreen(
    navController: NavController,
    viewModel: DepartureDetailViewModel = koinViewModel()
) {
    val context = LocalContext.current
    // Both flows are collected only while the lifecycle is at least started, and each new value
    // recomposes the screen.
    val departure = viewModel.selectedDeparture.collectAsStateWithLifecycle().value
    val state = viewModel.state.collectAsStateWithLifecycle().value

    val configuration = LocalConfiguration.current
    val screenHeight = configuration.screenHeightDp.dp
    // A remember without keys keeps its first value, while collapsedHeight is recomputed on every
    // composition; on an 800 dp screen both start at 528 dp.
    var sheetHeight by remember { mutableStateOf(screenHeight * 0.66f) }
    val collapsedHeight = screenHeight * 0.66f

    // The Unit key runs this effect once per entry into composition, using the departure read in
    // that composition; later emissions of selectedDeparture do not run it again.
    LaunchedEffect(Unit) {
        // locations is read as a single coordinate, so this gives a one-element list, or an empty
        // list when the departure or its locations is null.
        val mapMarkers = departure?.locations?.let { location ->
            listOf(LatLng(location.latitude, location.longitude))
        } ?: emptyList()

        // The coroutine is cancelled if the screen leaves composition during this wait, and then
        // no marker update is sent.
        delay(300)
        viewModel.updateMapMarker(mapMarkers)
    }

    DepartureMapBottomSheetContainer(
        navController = navController,
        markers = state.mapMarkerList,
        sheetPeekHeight = sheetHeight,
        mapPaddingBottom = collapsedHeight,
        sheetContent = {
            val lazyListState = rememberLazyListState()
            LazyColumn(
                state = lazyListState,
            ) {
                // When no departure is selected, the list shows only the fallback row below.
                if (departure != null) {
                    item {
                        Column(
                            modifier = Modifier
                                .padding(16.dp),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            Text(
                                text = "${departure.name} ${departure.number}",
                                style = GlobalTheme.typography.titleLarge
                            )

                            Spacer(modifier = Modifier.height(4.dp))

                            // The direction is inserted as the format argument of the string
                            // resource.
                            val direction =
                                context.getString(R.string.departures_direction_title, departure.direction)
                            Text(
                                text = direction,
                                style = GlobalTheme.typography.labelLarge
                            )
                        }
                    }
                    val departureStops = departure.stops
                    // With three stops, indices 0 and 2 use FinalDestinationListItem and index 1
                    // uses PartialRouteBusStop; a single stop only matches the index 0 branch.
                    itemsIndexed(departureStops) { index, stop ->
                        if (index == 0) {
                            FinalDestinationListItem(
                                lastStop = stop,
                                modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp)
                            )
                        } else if (index == departureStops.lastIndex) {
                            FinalDestinationListItem(
                                lastStop = stop,
                                modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp)
                            )
                        } else {
                            // Middle stops get no vertical padding, unlike the first and last
                            // rows.
                            PartialRouteBusStop(
                                stop = stop,
                                modifier = Modifier.padding(horizontal = 16.dp)
                            )
                        }
                    }
                } else {
                    item {
                        Text(text = "Departure not available")
                    }
                }
            }
        }
    )
}
