/*
 * Builds the trip tab's dashboard: a centered app bar with a settings action, above a
 * pull-to-refresh, vertically scrolling column of widgets that sits inside a banner container.
 * Screen state comes from the view model and is collected with lifecycle awareness. A one-time
 * effect asks the view model for the URL that the Rufbus shortcut later opens in a browser.
 * Pulling to refresh calls the view model's reloadView, and the active tickets widget hands the
 * view model a reload function to keep. All navigation goes through the injected
 * NavigationService, by route string or by typed destination.
 */
package com.talvora.app.swnb.ui.screens.tripDashboard

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.talvora.app.swnb.R
import com.talvora.app.swnb.services.navigation.NavigationService
import com.talvora.city.module.tab_banner.ui.widgets.banner.BannerWidget
import com.talvora.city.services.TalvoraCity
import com.talvora.libs.designsystem.core.components.appbar.AppBar
import com.talvora.libs.designsystem.core.components.appbar.AppBarAction
import com.talvora.libs.designsystem.core.components.appbar.AppBarActionVisibility
import com.talvora.libs.designsystem.core.components.appbar.AppBarStyle
import com.talvora.libs.designsystem.core.components.pullToRefresh.PullToRefresh
import com.talvora.libs.designsystem.core.components.shortcut.DsShortcutGrid
import com.talvora.libs.designsystem.core.services.userfeedback.UserFeedbackService
import com.talvora.libs.designsystem.core.theme.GlobalTheme
import com.talvora.module.trip.ui.widget.TripSearchWidget
import talvora.city.module.location.ui.widgets.LocationWidget
import talvora.city.module.location.ui.widgets.favorites.LocationFavoritesWidget
import talvora.city.module.traffic.ui.widgets.dashboard.NetworkPlansDashboardWidget
import talvora.city.sdk.analytics.talvoraAnalytics
import talvora.city.sdk.analytics.models.TrackingEvent
import talvora.city.sdk.analytics.models.TrackingType
import talvora.city.tab_banner.models.BannerIdentifier
import talvora.libs.utils.ExternalUtils
import talvora.ticketing.module.handyticket.ui.widgets.activeTickets.ActiveTicketsWidget
import talvora.ui.navigation.NavDeparture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.compose.get
import org.koin.androidx.compose.koinViewModel

/**
 * When the caller omits them, Koin resolves the view model and the services from its graph, so
 * callers can pass other instances instead.
 */
@Composable
fun TripDashboardScreen(
    navController: NavController,
    viewModel: TripDashboardScreenViewModel = koinViewModel(),
    feedbackService: UserFeedbackService = get<UserFeedbackService>(),
    navigationService: NavigationService = get<NavigationService>(),
    talvoraCity: TalvoraCity = get<TalvoraCity>()
) {
    // Read during composition because composition locals are only reachable there, and the Rufbus
    // click lambda uses this context later.
    val context = LocalContext.current
    // Reading value here makes the screen recompose on every state change, so each new set of
    // click lambdas captures the newest state.
    val state = viewModel.state.collectAsStateWithLifecycle().value

    // With Unit as the key, the effect runs once each time the screen enters composition and is
    // not repeated on recomposition.
    LaunchedEffect(Unit) {
        // Load the IOKI URL used by the Rufbus shortcut
        viewModel.fetchIOKIURL()
    }

    Scaffold(
        topBar = {
            AppBar(
                style = AppBarStyle.NORMAL_CENTERED,
                title = stringResource(R.string.app_tab_trip),
                actions = listOf(
                    AppBarAction(
                        GlobalTheme.icons.settings,
                        "Einstellungen",
                        "Einstellungen",
                        AppBarActionVisibility.ALWAYS
                    ) {
                        // The route string must match a destination registered on the app
                        // navigation controller.
                        navigationService.navigateAppNavController("settings")
                    }
                )
            )
        }
    ) { padding ->
        PullToRefresh(padding = padding, onRefresh = viewModel::reloadView) {
            // Because the scroll state is remembered, the scroll position survives recomposition.
            Column(
                Modifier.verticalScroll(rememberScrollState())
            ) {
                // Everything below is passed as this widget's content lambda, so the banner for
                // the TRIPS identifier frames the whole dashboard body.
                BannerWidget(identifier = BannerIdentifier.TRIPS) {
                    Spacer(modifier = Modifier.height(16.dp))
                    TripSearchWidget(Modifier.padding(horizontal = 12.dp))
                    LocationFavoritesWidget()
                    // The widget supplies its own reload function through this callback, and the
                    // view model stores it so it can trigger a ticket reload later.
                    ActiveTicketsWidget(
                        Modifier.padding(top = 16.dp),
                        { viewModel.triggerReloadActiveTicketsFunction = it }
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    Text(
                        text = "Verknüpfungen",
                        style = GlobalTheme.typography.titleLarge,
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp)
                    )
                    DsShortcutGrid(
                        items = listOf(
                            DsShortcutGrid.Item("Abfahrten", R.drawable.ic_departures_button, {
                                // navControllerApp is nullable, so when it is null the safe call
                                // skips navigation and the tap has no effect.
                                navigationService.navControllerApp?.navigate(NavDeparture)
                            }),
                            DsShortcutGrid.Item("Störungen", GlobalTheme.icons.warning, {
                                // The tracking event goes out on a fresh IO scope that is not tied
                                // to this composition, so the navigation below runs without
                                // waiting for it.
                                CoroutineScope(Dispatchers.IO).launch {
                                    talvoraCity.talvoraAnalytics.analytics.sendTrackingEvent(
                                        TrackingEvent("disruptions", TrackingType.OPEN_VIEW)
                                    )
                                }
                                navigationService.navigateAppNavController("disruptions/list")
                            }),
                            DsShortcutGrid.Item("Tickets", GlobalTheme.icons.tickets, {
                                navigationService.navigateAppNavController("ticketing/handyticket/dashboard")
                            }),
                            DsShortcutGrid.Item("Rufbus", GlobalTheme.icons.bus, {
                                // Uses iokiURI from the state this lambda was created with, so a
                                // tap made before the fetch finishes gets the state's initial
                                // value.
                                ExternalUtils.openBrowser(context, state.iokiURI)
                            })
                        ),
                        modifier = Modifier.padding(horizontal = 16.dp),
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    // Network plans are placed between the shortcuts and the places section, with
                    // 8 dp of spacing on each side.
                    NetworkPlansDashboardWidget()
                    Spacer(modifier = Modifier.height(8.dp))
                    Text(
                        text = "Orte in Neubrandenburg",
                        style = GlobalTheme.typography.titleLarge,
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp)
                    )
                    // Shown under the "Orte in Neubrandenburg" heading, and followed by 32 dp of
                    // bottom space that keeps the last entry clear of the screen edge.
                    LocationWidget()
                    Spacer(modifier = Modifier.height(32.dp))
                }
            }
        }
    }
}
