/*
 * Renders the services tab as a Compose screen: a centered app bar with a settings action, and a
 * pull-to-refresh scrolling column whose content sits inside a banner widget. The pull gesture
 * reloads the widgets' data and calls the view model's reloadView, while the screen reads the
 * view model's state flow. Four shortcut tiles open the deficiency report, parking, events and
 * garbage views. Three of them first send an OPEN_VIEW tracking event through the TalvoraCity
 * analytics. A garbage calendar widget below them starts at a date parsed from a fixed string.
 * Navigation uses either the passed NavController or the AppNavigationService, depending on the
 * shortcut.
 */
package com.talvora.app.swnb.ui.screens.nbServices

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.talvora.app.swnb.AppNavigationService
import com.talvora.app.swnb.R
import com.talvora.city.module.tab_banner.ui.widgets.banner.BannerWidget
import com.talvora.city.module.tab_banner.ui.widgets.banner.TabBannerViewModel
import com.talvora.city.services.TalvoraCity
import com.talvora.libs.designsystem.core.components.appbar.AppBar
import com.talvora.libs.designsystem.core.components.appbar.AppBarAction
import com.talvora.libs.designsystem.core.components.appbar.AppBarActionVisibility
import com.talvora.libs.designsystem.core.components.appbar.AppBarStyle
import com.talvora.libs.designsystem.core.components.pullToRefresh.PullToRefresh
import com.talvora.libs.designsystem.core.components.shortcut.DsShortcutGrid
import com.talvora.libs.designsystem.core.theme.GlobalTheme
import com.talvora.module.garbage.ui.components.GarbageDashboardViewModel
import com.talvora.module.garbage.ui.components.GarbageDashboardWidget
import talvora.city.sdk.analytics.talvoraAnalytics
import talvora.city.sdk.analytics.models.TrackingEvent
import talvora.city.sdk.analytics.models.TrackingType
import talvora.city.sdk.location.models.LocationCategory
import talvora.city.tab_banner.models.BannerIdentifier
import talvora.ui.navigation.NavLocationList
import java.time.ZonedDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.compose.get
import org.koin.androidx.compose.koinViewModel

/**
 * Screen which provides functionality to the "NB Services" module and utilities.
 *
 * @param navController: The [NavController] used for the deficiency report and the garbage widget
 * @param model: The [NBServicesViewModel] which provides functionality to the view screen
 * @param service: The [AppNavigationService] used to navigate the app's navigation controller
 * @param city: The [TalvoraCity] used for analytics tracking
 */
@Composable
fun NBServicesScreen(
    navController: NavController,
    model: NBServicesViewModel = koinViewModel(),
    service: AppNavigationService = get(),
    city: TalvoraCity = get()
) {

    // collectAsStateWithLifecycle subscribes to the view model's state flow and recomposes this
    // screen on each emission. It only collects while the lifecycle is at least STARTED.
    val state: NBServicesScreenState = model.state.collectAsStateWithLifecycle().value

    // The settings action is marked ALWAYS visible and goes through the AppNavigationService
    // rather than the passed navController, so the "settings" route must exist on the app-level
    // controller.
    Scaffold(
        topBar = {
            AppBar(
                AppBarStyle.NORMAL_CENTERED,
                title = stringResource(R.string.app_tab_nb_services),
                actions = listOf(
                    AppBarAction(
                        iconRes = GlobalTheme.icons.settings,
                        label = "Einstellungen",
                        contentDescription = "Einstellungen",
                        visibility = AppBarActionVisibility.ALWAYS,
                        onClick = {
                            service.navigateAppNavController("settings")
                        }
                    )
                )
            )
        }
    ) { paddings ->

        // The widgets' view models: the same instances the widgets below read, so a pull reloads
        // their data.
        val bannerModel: TabBannerViewModel = koinViewModel()
        val garbageModel: GarbageDashboardViewModel = koinViewModel()
        PullToRefresh(padding = paddings, onRefresh = {
            bannerModel.fetchTabBannerForIdentifier(BannerIdentifier.SERVICES)
            garbageModel.fetchSchedules()
            model.reloadView()
        }) {
            // verticalScroll makes the whole column scroll as one unit inside PullToRefresh.
            // rememberScrollState keeps the scroll offset across recompositions.
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Add banner widget component to this view to show the assigned banner items
                    BannerWidget(identifier = BannerIdentifier.SERVICES) {
                        // Everything from here down is the trailing content lambda of BannerWidget
                        // for the SERVICES identifier, so it is laid out wherever that widget
                        // places its content.
                        Spacer(modifier = Modifier.height(16.dp))
                        // The heading uses the same 16 dp horizontal padding as the shortcut grid
                        // below, so the two line up.
                        Text(
                            text = "Verknüpfungen",
                            modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
                            style = GlobalTheme.typography.titleLarge
                        )
                        // The deficiency tile navigates with the navController parameter. The
                        // other three use the AppNavigationService. Parking calls appNavController
                        // with a safe call, so a tap does nothing while that controller is null,
                        // and it sends no tracking event.
                        val linkacactions = listOf(
                            DsShortcutGrid.Item(
                                text = stringResource(talvora.city.module.deficiency.report.R.string.deficiency_report_dashboard_title),
                                iconRes = GlobalTheme.icons.warning,
                                onClick = {
                                    CoroutineScope(Dispatchers.IO).launch {
                                        // The tracking event is launched in its own coroutine on
                                        // Dispatchers.IO without being awaited. The navigate call
                                        // below therefore runs immediately, and a slow or failing
                                        // analytics call never delays the screen change.
                                        city.talvoraAnalytics.analytics.sendTrackingEvent(TrackingEvent("defects", TrackingType.OPEN_VIEW))
                                    }
                                    navController.navigate("deficiency/report/dashboard")
                                }
                            ),
                            DsShortcutGrid.Item(
                                text = "Parkleitsystem",
                                iconRes = GlobalTheme.icons.parking,
                                onClick = {
                                    service.appNavController?.navigate(NavLocationList(LocationCategory.PARKING.type))
                                }
                            ),
                            DsShortcutGrid.Item(
                                text = "Veranstaltungen",
                                iconRes = GlobalTheme.icons.calendarMonth,
                                onClick = {
                                    CoroutineScope(Dispatchers.IO).launch {
                                        // This uses the same fire-and-forget pattern as the
                                        // deficiency tile, with the event name "events", before
                                        // routing to "events/list".
                                        city.talvoraAnalytics.analytics.sendTrackingEvent(TrackingEvent("events", TrackingType.OPEN_VIEW))
                                    }
                                    service.navigateAppNavController("events/list")
                                }
                            ),
                            DsShortcutGrid.Item(
                                text = "Abfuhrkalender",
                                iconRes = GlobalTheme.icons.delete,
                                onClick = {
                                    CoroutineScope(Dispatchers.IO).launch {
                                        // This sends the event name "garbages", which differs from
                                        // the "garbage/list" route used for navigation.
                                        city.talvoraAnalytics.analytics.sendTrackingEvent(TrackingEvent("garbages", TrackingType.OPEN_VIEW))
                                    }
                                    service.navigateAppNavController("garbage/list")
                                }
                            )
                        )
                        // The grid receives the four items in list order, so reordering
                        // linkacactions reorders the tiles on screen.
                        DsShortcutGrid(items = linkacactions, modifier = Modifier.padding(horizontal = 16.dp))
                        // The widget shows the collections from today on.
                        val currentDate = ZonedDateTime.now()

                        // The fixed 250 dp height bounds the widget, because a verticalScroll
                        // column measures its children with unbounded height.
                        GarbageDashboardWidget(
                            navController = navController,
                            date = currentDate,
                            modifier = Modifier.height(250.dp)
                        )
                        // This leaves 32 dp of empty space after the garbage widget at the end of
                        // the scrolling content.
                        Spacer(modifier = Modifier.height(32.dp))
                    }
            }
        }
    }
}
