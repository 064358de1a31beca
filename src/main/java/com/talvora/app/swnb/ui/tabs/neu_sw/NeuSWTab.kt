/*
 * Gives this tab its own navigation stack and reports an open-tab analytics event the first time
 * it enters composition. The start route comes from the module service, and all destinations come
 * from the shared navigation service. Both services default to Koin lookups, so callers can pass
 * substitutes.
 */
package com.talvora.app.swnb.ui.tabs.neu_sw

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.talvora.app.swnb.services.navigation.NavigationService
import com.talvora.city.module.new_sw.NeuSWModuleNavigationService
import com.talvora.city.services.TalvoraCity
import talvora.city.sdk.analytics.talvoraAnalytics
import talvora.city.sdk.analytics.models.TrackingEvent
import talvora.city.sdk.analytics.models.TrackingType
import org.koin.androidx.compose.get

@Composable
fun NeuSWTab(
    service: NavigationService = get(),
    moduleService: NeuSWModuleNavigationService = get(),
    talvoraCity: TalvoraCity = get(),
) {

    // Keyed on Unit, so the event is sent once per entry into composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        talvoraCity.talvoraAnalytics.analytics.sendTrackingEvent(TrackingEvent("customerPortal", TrackingType.OPEN_TAB))
    }

    // Remembered so the back stack survives recomposition.
    val navController = rememberNavController()

    NavHost(
        navController = navController,
        startDestination = moduleService.startDestinationRoute,
    ) {
        service.getCompleteNavGraph(this, navController)
    }
}
