/*
 * Renders the trip connection search screen: start and destination fields, departure time and date
 * chips, and a paged list of found connections. All search input lives in the state flow of
 * TripSearchViewmodel. The screen reads it through collectAsState and writes it by copying the
 * current value and assigning it back, then calls checkInputCompletion. Picking a field, the
 * settings chip or a connection card navigates to another route. A chosen trip is first handed to
 * TripSharedViewModel so that it is available after navigation. Connections are shown only when
 * tripSearchResult holds a non-empty trip list; otherwise a spinner or an empty-state message
 * appears.
 */
@file:OptIn(KoinInternalApi::class)

package com.talvora.module.trip.ui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.InputChip
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import com.talvora.libs.designsystem.core.components.appbar.AppBar
import com.talvora.libs.designsystem.core.components.appbar.AppBarStyle
import com.talvora.libs.designsystem.core.components.dateTimePickers.timePicker.DsTimePickerDialog
import com.talvora.libs.designsystem.core.components.picker.DatePicker
import com.talvora.libs.designsystem.core.theme.GlobalTheme
import com.talvora.module.trip.R
import com.talvora.module.trip.ui.components.ClickableTextField
import com.talvora.module.trip.ui.components.DateTimePicker
import com.talvora.module.trip.ui.components.TripConnectionCard

import talvora.city.trip.models.Command
import talvora.city.trip.models.Location

import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.GregorianCalendar

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext

/**
 * inputType and location come in through navigation. viewModel and model default to instances
 * resolved from Koin's root scope, and remember keeps each lookup to one per entry into
 * composition instead of one per recomposition.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TripSearchScreen(
    navController: NavController,
    inputType: String?, // input screen to open when this screen is shown, e.g. "start" or "destination"
    location: Location? = null, // location chosen in the input screen
    viewModel: TripSearchViewmodel = remember { GlobalContext.get().scopeRegistry.rootScope.get() },
    model: TripSharedViewModel = remember { GlobalContext.get().scopeRegistry.rootScope.get() },
) {
    // Local UI flags are held in remember, so they reset when the screen leaves composition or is
    // recreated. Only alreadyNavigatedToSearchInput below survives recreation.
    val searchText = remember { mutableStateOf("") }
    // Set true by the time chip. It is read both by the alert dialog below and by
    // DsTimePickerDialog, which receives the same state object.
    val showDialog = remember { mutableStateOf(false) }
    val showDatePicker = remember { mutableStateOf(false) }
    // Reading .value here subscribes the composable to the flow, so every assignment to
    // viewModel.state.value triggers a recomposition that sees the new copy.
    val state = viewModel.state.collectAsState().value
    // Formats the departure time as hour and minute in 24-hour form; nine o'clock five comes out
    // as "09:05".
    val timeFormatter = DateTimeFormatter.ofPattern("HH:mm")
    // Formats the departure date as two-digit day, month and year separated by dots.
    val dateFormatter = DateTimeFormatter.ofPattern("dd.MM.yy")

    // write the location chosen in the input screen to the view model as destination
    // Applied once per location, so a destination picked or swapped later is not overwritten.
    LaunchedEffect(location) {
        location?.let {
            viewModel.state.value = viewModel.state.value.copy(chosenDestination = it)
        }
    }

    // flag to prevent app from navigating back to input screen after screen orientation change
    var alreadyNavigatedToSearchInput by rememberSaveable { mutableStateOf(false) }

    // The Unit key never changes, so this runs once per composition, not on recomposition. After
    // recreation it runs again, and only the saved flag then stops a second navigation.
    LaunchedEffect(Unit) {
        // A null inputType means no input screen was requested, for example when the screen is
        // opened directly.
        if ((inputType != null) && (!alreadyNavigatedToSearchInput)) {
            alreadyNavigatedToSearchInput = true
            navController.navigate("trip/search/input/$inputType")
        }
    }

    // The key is constant, so this also runs once when the screen enters composition. It refreshes
    // the input check and loads stored preferences.
    LaunchedEffect(true) {
        viewModel.checkInputCompletion()
        viewModel.loadPreferences()
    }

    // The system bar insets padding keeps the app bar and content clear of the status and
    // navigation bars.
    Column(
        modifier = Modifier
            .background(GlobalTheme.colors.surface)
            .windowInsetsPadding(WindowInsets.systemBars),
    ) {
        AppBar(
            style = AppBarStyle.NORMAL_LEFT_ALIGNED,
            title = "Verbindungsauskunft",
            navigationIcon = {},
            actions = emptyList(),
        )

        Column(
            modifier =
                Modifier.padding(
                    vertical = 12.dp,
                    horizontal = 12.dp,
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Column {
                // The Box stacks the two input fields and the swap-button column on top of each
                // other. The button therefore sits beside the fields instead of below them.
                Box(
                    modifier = Modifier,
                    contentAlignment = Alignment.TopStart,
                ) {
                    Column(
                        modifier = Modifier,
                        verticalArrangement = Arrangement.Top,
                    ) {
                        // Falls back to the localized placeholder when no start is chosen. The
                        // field itself only navigates, so input always goes through the search
                        // input route.
                        val startTitle = state.chosenStart?.title ?: stringResource(R.string.trip_search_start)
                        ClickableTextField(
                            text = startTitle,
                            {},
                            onClick = {
                                navController.navigate("trip/search/input/start")
                            },
                        )
                        Spacer(
                            modifier =
                                Modifier
                                    .height(6.dp),
                        )
                        // Same pattern for the destination: its chosen title, or the placeholder
                        // while chosenDestination is null.
                        val destinationTitle = state.chosenDestination?.title ?: stringResource(R.string.trip_search_destination)
                        ClickableTextField(
                            text = destinationTitle,
                            {},
                            onClick = {
                                navController.navigate("trip/search/input/destination")
                            },
                        )
                    }
                    // A fixed 100 dp tall, full-width column overlays the fields and centers its
                    // row vertically at the end edge. This puts the button roughly between the two
                    // fields.
                    Column(
                        modifier =
                            Modifier
                                .height(100.dp)
                                .fillMaxWidth(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.End,
                    ) {
                        // The swap reads both fields from the composed state and writes them into
                        // a copy of the current value. With start A and destination B the result
                        // is start B and destination A; if one side is null, the other side
                        // becomes null after the swap.
                        Row {
                            // swaps start and destination
                            Button(
                                onClick = {
                                    val start = state.chosenStart

                                    viewModel.state.value = viewModel.state.value.copy(
                                        chosenStart = state.chosenDestination,
                                        chosenDestination = start,
                                    )
                                    viewModel.checkInputCompletion()
                                },
                                modifier = Modifier.size(34.dp),
                                shape = CircleShape,
                                contentPadding = PaddingValues(0.dp),
                            ) {
                                Icon(painterResource(R.drawable.swap_arrows), stringResource(R.string.trip_search_swap_description))
                            }
                            // Keeps the round swap button 12 dp away from the end edge.
                            Spacer(Modifier.width(12.dp))
                        }
                    }
                }
            }
            // Visible while showDialog is true; dismissing it resets the flag. The picker is
            // seeded with chosenTime, or the current time when none is set yet.
            if (showDialog.value) {
                BasicAlertDialog(
                    onDismissRequest = { showDialog.value = false },
                ) {
                    val departure = stringResource(R.string.trip_search_departure)
                    val chosenTime = state.chosenTime
                    DateTimePicker(
                        text = departure,
                        value = GregorianCalendar.from(chosenTime ?: ZonedDateTime.now()),
                    ) {
                        // Only a GregorianCalendar result is converted to a ZonedDateTime. Any
                        // other calendar type stores the current time instead, and no input check
                        // is run here.
                        viewModel.state.value = viewModel.state.value.copy(
                            chosenTime = if (it is GregorianCalendar) it.toZonedDateTime() else ZonedDateTime.now(),
                        )
                    }
                }
            }
            Spacer(Modifier.height(8.dp))
            // The chip row scrolls horizontally, so the label, divider and three chips still fit
            // on narrow widths.
            Row(
                modifier = Modifier.horizontalScroll(rememberScrollState()),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(stringResource(R.string.trip_search_departure))
                Spacer(Modifier.width(10.dp))
                VerticalDivider(Modifier.height(25.dp))
                Spacer(Modifier.width(10.dp))
                // Shared between DatePicker and the date chip below: the chip sets it true, and
                // DatePicker receives the same state object.
                val dateSelected = remember { mutableStateOf(false) }
                val chosenTime = state.chosenTime
                // The first callback stores the value it receives as chosenTime. The second only
                // reruns checkInputCompletion.
                DatePicker(
                    dateSelected,
                    chosenTime,
                    {
                        viewModel.state.value = viewModel.state.value.copy(chosenTime = it)
                    },
                    {
                        viewModel.checkInputCompletion()
                    }
                )

                // The time passed in is chosenTime, or now when unset, with its own hour and
                // minute applied again. Changing the time keeps the date of chosenTime, or uses
                // today's date when none is set, and replaces only hour and minute.
                DsTimePickerDialog(
                    time = (state.chosenTime ?: ZonedDateTime.now())
                        .withHour((state.chosenTime ?: ZonedDateTime.now()).hour)
                        .withMinute((state.chosenTime ?: ZonedDateTime.now()).minute),
                    showDialog,
                    onTimeChanged = {
                        val hour = it.hour
                        val minute = it.minute
                        viewModel.state.value = viewModel.state.value.copy(
                            chosenTime = (state.chosenTime ?: ZonedDateTime.now()).withHour(hour).withMinute(minute),
                        )
                        viewModel.checkInputCompletion()
                    },
                    { true },
                )

                // Shows chosenTime as HH:mm, or the current time while unset. The label then shows
                // the live time even though chosenTime stays null until something is picked.
                InputChip(
                    selected = false,
                    onClick = { showDialog.value = true },
                    label = {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Text(
                                (state.chosenTime ?: ZonedDateTime.now()).format(timeFormatter),
                                color = GlobalTheme.colors.strokeHighEmphasis,
                            )
                        }
                    }
                )
                Spacer(Modifier.width(6.dp))
                // Shows the departure date in the dd.MM.yy pattern, with the same fallback to now
                // when no time is chosen.
                InputChip(
                    selected = false,
                    onClick = { dateSelected.value = true },
                    label = {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Text(
                                (state.chosenTime ?: ZonedDateTime.now()).format(dateFormatter),
                                color = GlobalTheme.colors.strokeHighEmphasis,
                            )
                        }
                    }
                )
                Spacer(Modifier.width(6.dp))
                // Opens the search settings route.
                InputChip(
                    selected = false,
                    onClick = { navController.navigate("trip/search/settings") },
                    label = { Text(stringResource(R.string.trip_search_settings)) },
                )
            }
        }
        // Separates the fixed search header from the scrollable result area.
        HorizontalDivider()

        // weight(1f) gives the result area all height left below the header, so the LazyColumn
        // scrolls inside it rather than growing the column.
        Column(
            modifier = Modifier.weight(1f)
                .padding(horizontal = 12.dp),
        ) {
            // A null result and an empty trip list both fall through to the else branch.
            val connectionResult = state.tripSearchResult?.trips
            if (connectionResult != null && connectionResult.isNotEmpty()) {
                LazyColumn {
                    // The first and last list items are paging controls. While isLoading is true,
                    // each is replaced by a spinner, so no new page can be requested during a
                    // load.
                    item {
                        if (!state.isLoading) {
                            Column(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalAlignment = Alignment.CenterHorizontally,
                            ) {
                                // Asks the view model for another result page using
                                // Command.TRIP_PREV.
                                InputChip(
                                    selected = false,
                                    onClick = { viewModel.queryTripSearchPage(Command.TRIP_PREV) },
                                    label = { Text(stringResource(R.string.trip_search_departure_earlier)) },
                                )
                            }
                        } else {
                            Column(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalAlignment = Alignment.CenterHorizontally,
                            ) {
                                CircularProgressIndicator()
                            }
                        }
                    }
                    // Adds one item per trip without a key, so items are identified by their
                    // position in the list.
                    connectionResult.forEach { result ->
                        item {
                            TripConnectionCard(
                                result,
                                modifier =
                                    Modifier.clickable {
                                        // The trip is stored in model before navigation, so it is
                                        // already set when the trip/detail route is shown.
                                        model.updateSelectedTrip(result)
                                        navController.navigate("trip/detail")
                                    },
                            )
                        }
                    }
                    item {
                        if (!state.isLoading) {
                            Column(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalAlignment = Alignment.CenterHorizontally,
                            ) {
                                // The bottom paging control passes Command.TRIP_NEXT to the same
                                // queryTripSearchPage call.
                                InputChip(
                                    selected = false,
                                    onClick = { viewModel.queryTripSearchPage(Command.TRIP_NEXT) },
                                    label = { Text(stringResource(R.string.trip_search_departure_later)) },
                                )
                            }
                        } else {
                            Column(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalAlignment = Alignment.CenterHorizontally,
                            ) {
                                CircularProgressIndicator()
                            }
                        }
                    }
                }
            } else {
                // Fills the remaining area with a 60 dp top offset for the loading spinner or the
                // empty-state content.
                Column(
                    modifier = Modifier.fillMaxSize().padding(top = 60.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // A spinner is shown while a search runs with no results yet. Otherwise the
                    // image and the two no-results texts appear, including before any search has
                    // been made.
                    if (state.isLoading) {
                        CircularProgressIndicator()
                    } else {
                        Image(painterResource(R.drawable.park_path), null)
                        Spacer(Modifier.height(12.dp))
                        Text(
                            stringResource(R.string.trip_search_no_results),
                            style = GlobalTheme.typography.titleMedium,
                        )
                        Spacer(Modifier.height(6.dp))
                        Text(
                            stringResource(R.string.trip_search_no_results_description),
                            style = GlobalTheme.typography.titleSmall,
                        )
                    }
                }
            }
        }
    }
}
