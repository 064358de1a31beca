/*
 * Builds the trips tab. On first composition it sends an analytics event marking the tab as
 * opened. It then hosts a nested navigation graph that starts at the trip dashboard. The dashboard
 * and every route added by the navigation service share one controller, so screens inside the tab
 * can navigate to each other.
 */
package com.talvora.app.swnb.ui.tabs.trip

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController

import com.talvora.app.swnb.services.navigation.NavigationService
import com.talvora.app.swnb.ui.screens.tripDashboard.TripDashboardScreen
import com.talvora.app.swnb.utils.defaultAnimatedComposable
import com.talvora.city.services.TalvoraCity

import talvora.city.sdk.analytics.talvoraAnalytics
import talvora.city.sdk.analytics.models.TrackingEvent
import talvora.city.sdk.analytics.models.TrackingType

import org.koin.androidx.compose.get

@Composable
fun TripTab(
    service: NavigationService = get(),
    city: TalvoraCity = get()
) {
    // Keyed on Unit, so the event fires once each time the tab enters composition, not on every
    // recomposition.
    LaunchedEffect(key1 = Unit) {
        city.talvoraAnalytics.analytics.sendTrackingEvent(
            trackingEvent = TrackingEvent("trips", TrackingType.OPEN_TAB)
        )
    }

    val controller = rememberNavController()

    NavHost(
        navController = controller,
        startDestination = "trip-dashboard",
    ) {
        defaultAnimatedComposable("trip-dashboard") {
            TripDashboardScreen(controller)
        }

        // Adds the service's routes to this same builder, so they resolve through the tab's own
        // controller.
        service.getCompleteNavGraph(
            navGraphBuilder = this,
            navController = controller
        )
    }
}
