/*
 * Renders one trip as a single scrolling list: a route map, a header with destination, start,
 * date, duration and interchange chips, an optional tickets button, one expandable entry per
 * partial route, and the final destination. The trip comes from TripDetailViewModel flows,
 * collected with lifecycle awareness. Local Compose state tracks map expansion, per-route stop
 * expansion and the list's scroll offset. A LaunchedEffect watches that offset and swaps a
 * floating back button for a full app bar once the list has scrolled far enough. All navigation
 * goes through the passed NavController.
 */
package com.talvora.module.trip.ui.screens.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.talvora.libs.designsystem.core.components.appbar.AppBar
import com.talvora.libs.designsystem.core.components.appbar.AppBarStyle
import com.talvora.libs.designsystem.core.components.buttons.DsButton
import com.talvora.libs.designsystem.core.components.chips.InputChip
import com.talvora.libs.designsystem.core.components.forms.fields.dateTime.DsDateField
import com.talvora.libs.designsystem.core.theme.GlobalTheme
import com.talvora.module.trip.R
import com.talvora.module.trip.TripModuleNavigationService
import com.talvora.module.trip.ui.components.RouteMapView
import com.talvora.module.trip.ui.screens.detail.components.FinalDestinationListItem
import com.talvora.module.trip.ui.screens.detail.components.PartialRouteBusStop
import com.talvora.module.trip.ui.screens.detail.components.PartialRouteListItem
import com.talvora.module.trip.utils.PartialRouteExt
import org.koin.androidx.compose.get
import org.koin.androidx.compose.koinViewModel

/**
 * The view model defaults to the Koin-provided instance, so callers usually pass only the
 * NavController.
 */
@Composable
internal fun TripDetailScreen(
    navController: NavController,
    model: TripDetailViewModel = koinViewModel(),
    service: TripModuleNavigationService = get()
) {
    val context = LocalContext.current
    val uiState = model.state.collectAsStateWithLifecycle().value
    // The trip is nullable; while it is null the list emits no items, and only the back button or
    // app bar overlay is drawn.
    val trip = model.selectedTrip.collectAsStateWithLifecycle().value
    // Pixels per dp, used to convert the list's pixel scroll offset into dp and back.
    val density = LocalDensity.current.density

    // Handed to RouteMapView as a MutableState so the map itself can flip it; the list reads it to
    // decide whether user scrolling is allowed.
    val isMapExpanded = remember { mutableStateOf(false) }
    // Stored in dp, not pixels, so it must be multiplied by density before it is compared with a
    // raw scroll offset.
    val lastOffset = remember { mutableStateOf(0f) }
    val showAppBar = remember { mutableStateOf(false) }
    val lazyListState = rememberLazyListState()
    // Keyed on the list state, so the collector is started once and restarted only if a different
    // LazyListState instance is supplied.
    LaunchedEffect(lazyListState) {
        snapshotFlow { lazyListState.firstVisibleItemIndex to lazyListState.firstVisibleItemScrollOffset }
            .collect { (index, offset) ->
                lastOffset.value = when {
                    // Adds a 2-pixel dead band: the stored dp value is converted back to pixels
                    // and replaced only when the new offset moves more than 2 px away. For
                    // example, with density 2.0 and 50 dp stored (100 px), an offset of 101 keeps
                    // 50, while 103 stores 51.5.
                    offset - 2 > ((lastOffset.value * density)) || offset + 2 < ((lastOffset.value * density)) -> offset / density
                    else -> lastOffset.value
                }

                // The threshold is in dp and applies to the offset within the first item; once a
                // later item is first visible, the app bar stays shown.
                showAppBar.value = index > 0 || lastOffset.value > 180
            }
    }

    // The top bar slot is left empty so that no space is reserved above the list; the app bar is
    // drawn as an overlay further down instead.
    Scaffold(
        topBar = {
        }
    ) { innerPadding ->
        Box(Modifier.fillMaxWidth()) {
            // User scrolling is turned off while the map is expanded, so drags on the list area do
            // not move the list.
            LazyColumn(
                modifier = Modifier.fillMaxSize()
                    .padding(innerPadding),
                state = lazyListState,
                contentPadding = PaddingValues(
                    bottom = 16.dp
                ),
                userScrollEnabled = !isMapExpanded.value
            ) {
                // The lambda parameter shadows the outer nullable trip, so the items below work
                // with a non-null value.
                trip?.let { trip ->
                    item {
                        // The empty semantics block removes the map and all of its children from
                        // the accessibility tree.
                        RouteMapView(
                            modifier = Modifier.clearAndSetSemantics {
                            },
                            value = trip.partialRoutes,
                            state = isMapExpanded
                        )
                    }

                    // The header reads its end stop from the last stop of the last partial route;
                    // if any link in that chain is null, the title is simply omitted.
                    item {
                        Column(modifier = Modifier.padding(16.dp)) {
                            // end stop:
                            trip.partialRoutes.lastOrNull()?.stops?.lastOrNull()?.name?.let { endStopName ->
                                Text(
                                    text = context.getString(
                                        R.string.trip_detail_destination_title,
                                        endStopName
                                    ),
                                    style = GlobalTheme.typography.titleLarge
                                )
                            }

                            // The spacer is always emitted, even when neither title is shown.
                            Spacer(modifier = Modifier.height(4.dp))

                            // start stop:
                            trip.partialRoutes.firstOrNull()?.stops?.firstOrNull()?.name?.let { startStopName->
                                Text(
                                    text = context.getString(R.string.trip_detail_start_title, startStopName),
                                    style = GlobalTheme.typography.labelLarge
                                )
                            }

                            // A nested horizontal list for the chips, spaced 8 dp apart with no
                            // horizontal padding of its own.
                            LazyRow (
                                modifier = Modifier.padding(vertical = 16.dp),
                                contentPadding = PaddingValues(horizontal = 0.dp),
                                horizontalArrangement = Arrangement.spacedBy(8.dp)
                            ) {
                                //date
                                item {
                                    // A date chip appears only when the first stop of the first
                                    // route has a departure date.
                                    trip.partialRoutes.firstOrNull()?.stops?.firstOrNull()?.departureDate?.let {
                                        // If the formatter returns null, the chip is still shown,
                                        // but with empty text.
                                        val date = DsDateField.toDateFormat(it, "dd. MMM yyyy")

                                        // Date InputChip
                                        InputChip(
                                            title = date ?: "",
                                            configuration = InputChip.Configuration.Normal
                                        )
                                    }
                                }

                                //duration
                                item {
                                    // The duration spans from the first partial route's departure
                                    // time to the arrival date of the very last stop, and either
                                    // end may be null.
                                    val partialRoutesDepartureTime = trip.partialRoutes.firstOrNull()?.departureTime
                                    val lastPartialRouteArrivalTime = trip.partialRoutes.lastOrNull()?.stops?.lastOrNull()?.arrivalDate

                                    val duration = PartialRouteExt.getTotalDuration(context, partialRoutesDepartureTime, lastPartialRouteArrivalTime)

                                    // The duration chip is emitted only when getTotalDuration
                                    // returns a value.
                                    duration?.let {
                                        InputChip(
                                            title = it,
                                            configuration = InputChip.Configuration.Normal
                                        )
                                    }
                                }

                                //interchanges
                                item {
                                    // interchange InputChip
                                    InputChip(
                                        configuration = InputChip.Configuration.Normal,
                                        title = context.getString(R.string.trip_detail_interchanges_title, trip.interchange),
                                        selected = true
                                    )
                                }
                            }

                            Column(modifier = Modifier.fillMaxWidth()) {
                                // The button appears for any non-null tickets value, and it always
                                // navigates to the same fixed route string whatever the tickets
                                // contain.
                                if (trip.tickets != null) {
                                    DsButton(
                                        configuration = DsButton.Configuration.Filled,
                                        text = stringResource(R.string.trip_detail_tickets_button_title),
                                        onClick = { navController.navigate("ticketing/handyticket/dashboard") },
                                        modifier = Modifier.fillMaxWidth(),
                                        leadingIcon = {
                                            Icon(
                                                painter = painterResource(id = R.drawable.ticket_colors),
                                                contentDescription = null,
                                                tint = Color.Unspecified
                                            )
                                        }
                                    )
                                }
                            }
                        }
                    }

                    // One lazy item per partial route; the expansion flag is remembered inside
                    // that item, so each route toggles independently.
                    itemsIndexed(trip.partialRoutes) { _, partialRoute ->
                        val isStopsExpanded = remember { mutableStateOf(false) }

                        // all stops except the first one
                        val stops = partialRoute.stops.drop(1)

                        // The toggle callback only flips the local flag; the list item itself does
                        // not decide whether stops are shown.
                        PartialRouteListItem(
                            partialRoute = partialRoute,
                            modifier = Modifier.padding(horizontal = 16.dp),
                            onExpandedClicked = {
                                isStopsExpanded.value = !isStopsExpanded.value
                            }
                        )

                        // Expanded stops are emitted inside the same lazy item as their route, not
                        // as separate list items.
                        if (isStopsExpanded.value) {
                            for (stop in stops) {
                                PartialRouteBusStop(
                                    stop = stop,
                                    modifier = Modifier.padding(horizontal = 16.dp)
                                )
                            }
                        }
                    }

                    // The closing destination entry is added only when the last partial route has
                    // at least one stop.
                    trip.partialRoutes.lastOrNull()?.stops?.lastOrNull()?.let { finalDestination ->
                        this.item {
                            FinalDestinationListItem(
                                lastStop = finalDestination,
                                modifier = Modifier.padding(horizontal = 16.dp)
                            )
                        }
                    }

                }
            }

            // Drawn after the list inside the same Box, so it sits on top of the scrolled content.
            if (showAppBar.value) {
                // The title repeats the final stop name and falls back to "-" while no trip or
                // stop is available.
                AppBar(
                    style = AppBarStyle.NORMAL_LEFT_ALIGNED,
                    title = trip?.partialRoutes?.lastOrNull()?.stops?.lastOrNull()?.name ?: "-",
                    navigationIcon = TripDetailScreenSlots.backNavigationButton
                )
            } else {
                // When the app bar is hidden, the back button floats over the map on a rounded,
                // translucent dark background.
                Box(
                    modifier = Modifier.padding(horizontal = 8.dp, vertical = 12.dp)
                        .background(
                            color = Color.Black.copy(alpha = 0.08f),
                            shape = RoundedCornerShape(100.dp)
                        ),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Pops the current destination off the NavController's back stack.
                    IconButton(
                        onClick = { navController.popBackStack() },
                        content = {
                            Icon(
                                painter = painterResource(id = R.drawable.ic_arrow_left),
                                contentDescription = stringResource(id = R.string.nav_back),
                                tint = GlobalTheme.colors.onSurfaceHighEmphasis
                            )
                        }
                    )
                }
            }
        }
    }
}
