/*
 * Renders an editable form for trip-search preferences: preferred transport modes, route type,
 * interchange time and accessibility restrictions. The screen keeps its own ClientTripSettings in
 * Compose state. That state is seeded once from the view model's clientSettings when the screen
 * enters composition, or stays at the default ClientTripSettings() when that property is null.
 * Every row's callback builds a new settings object with one field changed and stores it in the
 * local state so the rows redraw. It then hands the same object to viewmodel.setClientSettings, so
 * the view model holds the full latest set of choices after every tap.
 */
package com.talvora.module.trip.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.talvora.libs.designsystem.core.components.appbar.AppBar
import com.talvora.libs.designsystem.core.components.appbar.AppBarStyle
import com.talvora.libs.designsystem.core.theme.GlobalTheme
import com.talvora.module.trip.R
import com.talvora.module.trip.ui.components.SettingsCheckItem
import com.talvora.module.trip.ui.components.SettingsSection
import talvora.city.trip.models.ChangeSpeed
import talvora.city.trip.models.ClientTripSettings
import talvora.city.trip.models.RouteType
import org.koin.androidx.compose.get

/**
 * The viewmodel parameter defaults to an instance resolved through Koin's get(), so callers can
 * omit it or pass their own.
 */
@Composable
fun TripSearchSettingsScreen(
    navController: NavController,
    viewmodel: TripSearchViewmodel = get()
) {
    viewmodel.state.collectAsState().value

    remember {
        mutableStateOf(false)
    }
    remember {
        mutableStateOf(false)
    }
    remember {
        mutableStateOf(false)
    }
    remember {
        mutableStateOf(false)
    }
    remember {
        mutableStateOf(false)
    }
    // This is the screen's working copy of the settings. remember keeps it across recompositions,
    // and replacing its value is what makes every row below re-read its checked flag; changing a
    // field inside the old object without assigning a new one would not redraw anything.
    val settingsState = remember {
        mutableStateOf(ClientTripSettings())
    }

    // The key is the constant true, so this effect runs once per entry into composition rather
    // than on every recomposition. A null clientSettings leaves the default settings on screen and
    // writes nothing back to the view model until the user changes a row.
    LaunchedEffect(true) {
        viewmodel.getClientSettings()?.let {
            settingsState.value = it
        }
    }

    Column(
        modifier = Modifier
            .background(GlobalTheme.colors.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        AppBar(
            style = AppBarStyle.NORMAL_LEFT_ALIGNED,
            title = "Verbindungseinstellungen",
            navigationIcon = {},
            actions = emptyList()
        )
        // This inner column fills the remaining space below the app bar and scrolls vertically, so
        // all four sections stay reachable on short screens while the app bar stays in place.
        Column(
            modifier = Modifier
                .padding(12.dp)
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // The transport-mode preferences are independent booleans. Each row flips only its own
            // flag, so any combination, including all off or all on, can be stored.
            SettingsSection(
                title = "Bevorzugte Mobilitätsarten",
                entries = listOf(
                    {
                        SettingsCheckItem(
                            text = "U-Bahn",
                            painter = painterResource(id = R.drawable.ic_transport_type_subway_24pt),
                            checked = settingsState.value.isSubwayPreferred
                        ) {
                            // The order of these two lines matters. The local state is replaced
                            // first, and the view model then receives settingsState.value, which
                            // is already the new copy. Swapping them would hand the view model the
                            // previous settings, one change behind what the screen shows.
                            settingsState.value = settingsState.value.copy(isSubwayPreferred = it)
                            viewmodel.setClientSettings(settingsState.value)
                        }
                    },
                    {
                        SettingsCheckItem(
                            text = "Zug",
                            painter = painterResource(id = R.drawable.ic_transport_type_light_rail_24pt),
                            checked = settingsState.value.isTrainPreferred
                        ) {
                            settingsState.value = settingsState.value.copy(isTrainPreferred = it)
                            viewmodel.setClientSettings(settingsState.value)
                        }
                    },
                    {
                        SettingsCheckItem(
                            text = "Straßenbahn",
                            painter = painterResource(id = R.drawable.ic_transport_type_tram_24pt),
                            checked = settingsState.value.isTramPreferred
                        ) {
                            settingsState.value = settingsState.value.copy(isTramPreferred = it)
                            viewmodel.setClientSettings(settingsState.value)
                        }
                    },
                    {
                        SettingsCheckItem(
                            text = "Bus",
                            painter = painterResource(id = R.drawable.ic_transport_type_bus_24pt),
                            checked = settingsState.value.isBusPreferred
                        ) {
                            settingsState.value = settingsState.value.copy(isBusPreferred = it)
                            viewmodel.setClientSettings(settingsState.value)
                        }
                    },
                    {
                        // The "Sonstige" row is backed by isOtherPreferred and, like the other
                        // modes, toggles only that one flag.
                        SettingsCheckItem(
                            text = "Sonstige",
                            painter = painterResource(id = R.drawable.ic_transport_type_funicular_24pt),
                            checked = settingsState.value.isOtherPreferred
                        ) {
                            settingsState.value = settingsState.value.copy(isOtherPreferred = it)
                            viewmodel.setClientSettings(settingsState.value)
                        }
                    }
                )
            )
            Spacer(modifier = Modifier.height(12.dp))

            // Route type acts as a single choice. Each row's checked state is an equality test
            // against selectedRouteType, so at most one row shows as checked. If selectedRouteType
            // holds a value other than these three, none is checked.
            SettingsSection(
                title = "Routenart",
                entries = listOf(
                    {
                        SettingsCheckItem(
                            text = "Schnellste", checked = settingsState.value.selectedRouteType == RouteType.LEAST_TIME
                        ) {
                            // The checkbox value passed to the callback is ignored and the type is
                            // always set. For example, tapping the already checked "Schnellste"
                            // row keeps LEAST_TIME selected instead of clearing it. Tapping
                            // "Wenigste Umstiege" switches to LEAST_INTERCHANGE, which unchecks
                            // "Schnellste" on the next recomposition.
                            settingsState.value = settingsState.value.copy(selectedRouteType = RouteType.LEAST_TIME)
                            viewmodel.setClientSettings(settingsState.value)
                        }
                    },
                    {
                        SettingsCheckItem(
                            text = "Wenigste Umstiege",
                            checked = settingsState.value.selectedRouteType == RouteType.LEAST_INTERCHANGE
                        ) {
                            settingsState.value =
                                settingsState.value.copy(selectedRouteType = RouteType.LEAST_INTERCHANGE)
                            viewmodel.setClientSettings(settingsState.value)
                        }
                    },
                    {
                        SettingsCheckItem(
                            text = "Geringste Gehzeit",
                            checked = settingsState.value.selectedRouteType == RouteType.LEAST_WALKING
                        ) {
                            settingsState.value =
                                settingsState.value.copy(selectedRouteType = RouteType.LEAST_WALKING)
                            viewmodel.setClientSettings(settingsState.value)
                        }
                    },
                )
            )
            Spacer(modifier = Modifier.height(12.dp))

            // Interchange time uses the same single-choice pattern with two options.
            // "Barrierefrei" stores ChangeSpeed.SLOW and "Normal" stores ChangeSpeed.NORMAL, and
            // each callback sets its value regardless of the checkbox state it receives.
            SettingsSection(
                title = "Umsteigezeit",
                entries = listOf(
                    {
                        SettingsCheckItem(
                            text = "Barrierefrei", checked = settingsState.value.selectedChangeSpeed == ChangeSpeed.SLOW
                        ) {
                            settingsState.value =
                                settingsState.value.copy(selectedChangeSpeed = ChangeSpeed.SLOW)
                            viewmodel.setClientSettings(settingsState.value)
                        }
                    },
                    {
                        SettingsCheckItem(
                            text = "Normal", checked = settingsState.value.selectedChangeSpeed == ChangeSpeed.NORMAL
                        ) {
                            settingsState.value =
                                settingsState.value.copy(selectedChangeSpeed = ChangeSpeed.NORMAL)
                            viewmodel.setClientSettings(settingsState.value)
                        }
                    }
                )
            )
            Spacer(modifier = Modifier.height(12.dp))

            // The accessibility flags live in the nested impairedOptions object rather than
            // directly on ClientTripSettings. Every change therefore has to rebuild both the inner
            // object and the outer settings.
            SettingsSection(
                title = "Barrierefreiheit",
                entries = listOf(
                    {
                        SettingsCheckItem(
                            text = "Niedriger Steig",
                            checked = settingsState.value.impairedOptions.requiresLowPlatform!!
                        ) {
                            // The inner copy changes one flag and keeps the rest, and the outer
                            // copy swaps in that new impairedOptions. For example, starting from
                            // requiresLowPlatform false and restrictElevators true, ticking this
                            // row yields both true. Copying only the outer object would leave the
                            // flag unchanged.
                            settingsState.value =
                                settingsState.value.copy(
                                    impairedOptions = settingsState.value.impairedOptions.copy(
                                        requiresLowPlatform = it
                                    )
                                )
                            viewmodel.setClientSettings(settingsState.value)
                        }
                    },
                    {
                        // restrictElevators follows the same nested-copy pattern and leaves the
                        // other accessibility flags as they were.
                        SettingsCheckItem(
                            text = "Kein Aufzüge",
                            checked = settingsState.value.impairedOptions.restrictElevators!!
                        ) {
                            settingsState.value =
                                settingsState.value.copy(
                                    impairedOptions = settingsState.value.impairedOptions.copy(
                                        restrictElevators = it
                                    )
                                )
                            viewmodel.setClientSettings(settingsState.value)
                        }
                    },
                    {
                        SettingsCheckItem(
                            text = "Keine Rolltreppen",
                            checked = settingsState.value.impairedOptions.restrictEscalators!!
                        ) {
                            settingsState.value =
                                settingsState.value.copy(
                                    impairedOptions = settingsState.value.impairedOptions.copy(
                                        restrictEscalators = it
                                    )
                                )
                            viewmodel.setClientSettings(settingsState.value)
                        }
                    },
                    {
                        // restrictSolidStairs is stored independently of restrictEscalators, so
                        // excluding stairs does not also exclude escalators unless both rows are
                        // ticked.
                        SettingsCheckItem(
                            text = "Keine Treppen",
                            checked = settingsState.value.impairedOptions.restrictSolidStairs!!
                        ) {
                            settingsState.value =
                                settingsState.value.copy(
                                    impairedOptions = settingsState.value.impairedOptions.copy(
                                        restrictSolidStairs = it
                                    )
                                )
                            viewmodel.setClientSettings(settingsState.value)
                        }
                    },
                    {
                        // onlyByWheelchair is a separate flag. Ticking it does not set the stair,
                        // escalator or elevator flags shown above, and only what each row stores
                        // reaches viewmodel.clientSettings.
                        SettingsCheckItem(
                            text = "Rollstuhlgerecht",
                            checked = settingsState.value.impairedOptions.onlyByWheelchair!!
                        ) {
                            settingsState.value =
                                settingsState.value.copy(
                                    impairedOptions = settingsState.value.impairedOptions.copy(
                                        onlyByWheelchair = it
                                    )
                                )
                            // As in every row, the view model receives the whole updated settings
                            // object, not just the one flag that changed.
                            viewmodel.setClientSettings(settingsState.value)
                        }
                    }
                )
            )


        }
    }

}
