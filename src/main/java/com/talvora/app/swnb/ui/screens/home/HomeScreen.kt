/*
 * Builds the home tab as a single composable: a Scaffold whose app bar opens settings, and below
 * it a pull-to-refresh area holding a vertically scrolling column wrapped in the home banner. The
 * column stacks a trip search, a shortcut grid, a news list, a garbage dashboard and a list of
 * places. Dependencies default to Koin lookups, so callers normally pass only navController.
 * Pulling down reloads the widgets' data and calls the view model's reloadView, and each tracked shortcut sends its analytics
 * event on an IO coroutine and navigates straight away, without waiting for the tracking call.
 * Push notification permission is requested once, two seconds after the screen first composes.
 */
package com.talvora.app.swnb.ui.screens.home

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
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
import com.talvora.libs.designsystem.core.services.userfeedback.UserFeedbackService
import com.talvora.libs.designsystem.core.theme.GlobalTheme
import com.talvora.libs.push.fcm.CorePushNotificationService
import com.talvora.module.garbage.ui.components.GarbageDashboardViewModel
import com.talvora.module.garbage.ui.components.GarbageDashboardWidget
import com.talvora.module.trip.ui.widget.TripSearchWidget
import talvora.city.module.location.ui.widgets.LocationWidget
import talvora.city.module.location.ui.widgets.LocationWidgetViewModel
import talvora.city.module.news.ui.widgets.NewsShortListViewModel
import talvora.city.module.news.ui.widgets.list.NewsShortListWidget
import talvora.city.sdk.analytics.talvoraAnalytics
import talvora.city.sdk.analytics.models.TrackingEvent
import talvora.city.sdk.analytics.models.TrackingType
import talvora.city.tab_banner.models.BannerIdentifier
import java.time.ZonedDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.compose.get
import org.koin.androidx.compose.koinViewModel

/**
 * Navigation is split between two objects. The garbage shortcut and the news and garbage widgets
 * use navController directly, while settings, tickets, events and deficiency routes go through
 * appNavigationService.navigateAppNavController.
 */
@SuppressLint("FlowOperatorInvokedInComposition")
@Composable
fun HomeScreen(
    navController: NavController,
    model: HomeScreenViewModel = koinViewModel(),
    userFeedbackService: UserFeedbackService = get(),
    corePushNotificationService: CorePushNotificationService = get(),
    appNavigationService: AppNavigationService = get(),
    talvoraCity: TalvoraCity = get()
) {
    val context = LocalContext.current
    // collectAsStateWithLifecycle collects the view model's flow only while the lifecycle is at
    // least STARTED. Reading .value subscribes this composable, so it recomposes on each new
    // emission.
    val state = model.state.collectAsStateWithLifecycle().value

    /** ask for push notification after the screen shows up */
    val notificationPermissionAsked = rememberSaveable { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        // LaunchedEffect keyed on Unit runs once per entry into composition, not on
        // recompositions. The effect's coroutine waits 2000 ms before asking, unless this screen
        // has already asked. Both callbacks are empty, so granting or denying the permission triggers
        // nothing here.
        if (!notificationPermissionAsked.value) {
            delay(2000)
            notificationPermissionAsked.value = true
            corePushNotificationService.askForNotificationPermission({}, {})
        }
    }

    // Scaffold hands its bar insets to the content lambda as paddingValues. These are passed to
    // PullToRefresh, which keeps the scrolling content below the centered app bar. The settings
    // action is marked ALWAYS visible.
    Scaffold(
        topBar = {
            AppBar(
                style = AppBarStyle.NORMAL_CENTERED,
                title = stringResource(R.string.app_tab_home_dein_nb),
                actions = listOf(
                    AppBarAction(
                        iconRes = GlobalTheme.icons.settings,
                        contentDescription = "Einstellungen",
                        label = "Einstellungen",
                        visibility = AppBarActionVisibility.ALWAYS,
                        onClick = {
                            appNavigationService.navigateAppNavController("settings")
                        }
                    )
                ),
            )
        }
    ) { paddingValues ->

        /* PullToRefresh makes sure, the whole content can be reloaded by pulling down the screen */
        // The widgets' view models: the same instances the widgets below read, so a pull reloads
        // their data.
        val bannerModel: TabBannerViewModel = koinViewModel()
        val newsModel: NewsShortListViewModel = koinViewModel()
        val garbageModel: GarbageDashboardViewModel = koinViewModel()
        val placesModel: LocationWidgetViewModel = koinViewModel()
        PullToRefresh(
            paddingValues,
            onRefresh = {
                bannerModel.fetchTabBannerForIdentifier(BannerIdentifier.HOME)
                newsModel.loadArticles()
                garbageModel.fetchSchedules()
                placesModel.fetchLocationCategories()
                model.reloadView()
            }
        ) {
            // Every widget sits in one Column with verticalScroll, so the whole stack scrolls as a
            // unit inside the pull-to-refresh area.
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState())
            ) {
                /* banner widget wrapping the screen content */
                BannerWidget(identifier = BannerIdentifier.HOME) {

                    /* add trip widget */
                    Spacer(modifier = Modifier.height(16.dp))
                    TripSearchWidget(modifier = Modifier.padding(horizontal = 12.dp))

                    /* top navigation shortcuts */
                    Spacer(modifier = Modifier.height(8.dp))
                    // The heading is padded 16 dp horizontally to line up with the shortcut grid
                    // below it.
                    Text(
                        text = "Verknüpfungen",
                        style = GlobalTheme.typography.titleLarge,
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp)
                    )
                    // The list is rebuilt on every recomposition and must be built in composition,
                    // because stringResource for the deficiency title is itself a composable call.
                    val shortcutItems = listOf(
                        DsShortcutGrid.Item(
                            text = "Tickets",
                            iconRes = GlobalTheme.icons.tickets,
                            onClick = {
                                appNavigationService.navigateAppNavController("ticketing/handyticket/dashboard")
                            }
                        ),
                        DsShortcutGrid.Item(
                            text = "Veranstaltungen",
                            iconRes = GlobalTheme.icons.calendarMonth,
                            onClick = {
                                CoroutineScope(Dispatchers.IO).launch {
                                    // The event is tagged "events" with OPEN_VIEW and launched
                                    // fire-and-forget on Dispatchers.IO. The navigate call below
                                    // runs immediately on the click, whether or not tracking has
                                    // finished.
                                    talvoraCity.talvoraAnalytics.analytics.sendTrackingEvent(
                                        TrackingEvent(
                                            module = "events",
                                            TrackingType.OPEN_VIEW
                                        )
                                    )
                                }
                                appNavigationService.navigateAppNavController("events/list")
                            }
                        ),
                        DsShortcutGrid.Item(
                            text = "Abfuhrkalender",
                            iconRes = GlobalTheme.icons.delete,
                            onClick = {
                                CoroutineScope(Dispatchers.IO).launch {
                                    // This follows the same tracking pattern with tag "garbages".
                                    // Unlike the other shortcuts, it navigates through the
                                    // screen's own navController.
                                    talvoraCity.talvoraAnalytics.analytics.sendTrackingEvent(
                                        TrackingEvent(
                                            module = "garbages",
                                            TrackingType.OPEN_VIEW
                                        )
                                    )
                                }
                                navController.navigate("garbage/list")
                            }
                        ),
                        DsShortcutGrid.Item(
                            text = stringResource(talvora.city.module.deficiency.report.R.string.deficiency_report_dashboard_title),
                            iconRes = GlobalTheme.icons.warning,
                            onClick = {
                                CoroutineScope(Dispatchers.IO).launch {
                                    // The event is tagged "defects". This item's title is resolved
                                    // from a different R class than the app bar title, while the
                                    // other shortcut titles are literal strings.
                                    talvoraCity.talvoraAnalytics.analytics.sendTrackingEvent(
                                        TrackingEvent(
                                            module = "defects",
                                            TrackingType.OPEN_VIEW
                                        )
                                    )
                                }
                                appNavigationService.navigateAppNavController("deficiency/report/dashboard")
                            }
                        )
                    )
                    // Items appear in list order: Tickets, events, garbage calendar, deficiency
                    // report. Tickets is the only shortcut that sends no tracking event.
                    DsShortcutGrid(
                        items = shortcutItems,
                        modifier = Modifier.padding(horizontal = 16.dp)
                    )

                    /* news for a city */
                    NewsShortListWidget(navController)

                    // The garbage widget has a fixed height of 250 dp and shows the collections
                    // from today on.
                    Spacer(modifier = Modifier.height(16.dp))
                    /* garbage dashboard view */
                    GarbageDashboardWidget(
                        modifier = Modifier.height(250.dp),
                        navController = navController,
                        date = ZonedDateTime.now()
                    )

                    /* places in the city */
                    Spacer(modifier = Modifier.height(16.dp))
                    // This heading uses the same style and padding as the shortcuts heading, so
                    // both section titles look alike.
                    Text(
                        text = "Orte in Neubrandenburg",
                        style = GlobalTheme.typography.titleLarge,
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp)
                    )
                    // LocationWidget is called without navController or modifier, so its layout
                    // and any navigation are decided inside the widget.
                    LocationWidget()
                    // The trailing 32 dp spacer leaves room below the last widget once the column
                    // is scrolled to its end.
                    Spacer(modifier = Modifier.height(32.dp))
                }
            }
        }
    }
}
