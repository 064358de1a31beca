/*
 * Shows the services tab with the same structure as the home tab. It sends a "services" tab-open
 * event, starts at the services screen and appends the shared navigation graph. The
 * NavNavigationService and TalvoraCity values are resolved from Koin unless a caller passes them
 * in.
 */
package com.talvora.app.swnb.ui.tabs.nbservices

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.talvora.app.swnb.services.navigation.NavigationService
import com.talvora.app.swnb.ui.screens.nbServices.NBServicesScreen
import com.talvora.app.swnb.utils.defaultAnimatedComposable
import com.talvora.city.services.TalvoraCity
import talvora.city.sdk.analytics.talvoraAnalytics
import talvora.city.sdk.analytics.models.TrackingEvent
import talvora.city.sdk.analytics.models.TrackingType
import org.koin.androidx.compose.get

@Composable
fun NBServicesTab(
    service: NavigationService = get(),
    city: TalvoraCity = get()
) {

    LaunchedEffect(key1 = Unit) {
        city
            .talvoraAnalytics
            .analytics
            .sendTrackingEvent(TrackingEvent("services", TrackingType.OPEN_TAB))
    }

    // Remembered per tab, so this back stack survives recomposition and stays apart from other
    // tabs' controllers.
    val controller = rememberNavController()

    // The start route must equal the itemName registered below, or the host has no start
    // destination to show.
    NavHost(
        navController = controller,
        startDestination = "nb-services"
    ) {
        defaultAnimatedComposable(
            route = "nb-services",
        ) {
            NBServicesScreen(
                navController = controller
            )
        }
        service.getCompleteNavGraph(this, controller)
    }
}
