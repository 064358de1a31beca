/*
 * Shows the home tab as its own navigation host. It sends one tab-open analytics event, starts at
 * the home screen and then adds the shared navigation graph, so later destinations open inside
 * this tab.
 */
package com.talvora.app.swnb.ui.tabs.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.talvora.app.swnb.services.navigation.NavigationService
import com.talvora.app.swnb.ui.screens.home.HomeScreen
import com.talvora.app.swnb.utils.defaultAnimatedComposable
import com.talvora.city.services.TalvoraCity
import talvora.city.sdk.analytics.talvoraAnalytics
import talvora.city.sdk.analytics.models.TrackingEvent
import talvora.city.sdk.analytics.models.TrackingType
import org.koin.androidx.compose.get

@Composable
fun HomeTab(
    service: NavigationService = get(),
    city: TalvoraCity = get()
) {

    // Keyed on Unit, so the event is sent once each time the tab enters composition, not on every
    // recomposition.
    LaunchedEffect(key1 = Unit) {
        city
            .talvoraAnalytics
            .analytics
            .sendTrackingEvent(TrackingEvent("home", TrackingType.OPEN_TAB))
    }

    val controller = rememberNavController()

    NavHost(
        navController = controller,
        startDestination = "home"
    ) {
        defaultAnimatedComposable(
            route = "home",
        ) {
            HomeScreen(
                navController = controller
            )
        }
        // Gets this graph builder and controller, so the destinations it registers live on this
        // tab's own back stack.
        service.getCompleteNavGraph(this, controller)
    }
}
