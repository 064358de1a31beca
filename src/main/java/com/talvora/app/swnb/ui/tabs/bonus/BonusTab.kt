/*
 * Gives the bonus tab its own navigation stack. On first composition it sends one open-tab
 * analytics event. It then keeps a NavHostController across recompositions and builds a NavHost
 * that starts at the bonus module's route. All three dependencies come from Koin by default.
 */
package com.talvora.app.swnb.ui.tabs.bonus

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController

import com.talvora.app.swnb.services.navigation.NavigationService
import com.talvora.city.services.TalvoraCity
import com.talvora.module.bonus_program.BonusProgramModuleNavigationService

import talvora.city.sdk.analytics.talvoraAnalytics
import talvora.city.sdk.analytics.models.TrackingEvent
import talvora.city.sdk.analytics.models.TrackingType

import org.koin.androidx.compose.get

@Composable
fun BonusTab(
    service: NavigationService = get(),
    bonusService: BonusProgramModuleNavigationService = get(),
    talvoraCity: TalvoraCity = get()
) {
    // Keyed on Unit, so recompositions never resend the event; only a fresh entry into composition
    // does.
    LaunchedEffect(Unit) {
        talvoraCity.talvoraAnalytics.analytics.sendTrackingEvent(TrackingEvent("bonus", TrackingType.OPEN_TAB))
    }

    val controller: NavHostController = rememberNavController()
    NavHost(
        navController = controller,
        startDestination = bonusService.startDestinationRoute
    ) {
        // The complete app graph is registered here, so the bonus start route must be one of its
        // destinations.
        service.getCompleteNavGraph(this, controller)
    }
}
