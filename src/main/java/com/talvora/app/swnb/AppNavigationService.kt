/*
 * Registers three Compose screens in the navigation graph under plain string routes, with "home"
 * as the start route. Each screen gets the same NavController, so any screen can move to another
 * by passing one of these exact route strings.
 */
package com.talvora.app.swnb

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

import com.talvora.app.swnb.ui.screens.home.HomeScreen
import com.talvora.app.swnb.ui.screens.nbServices.NBServicesScreen
import com.talvora.app.swnb.ui.screens.settings.SettingsScreen

import talvora.ui.navigation.services.ModuleNavigationService

class AppNavigationService : ModuleNavigationService() {

    /**
     * Must equal one of the routes registered in getNavGraph so the start screen can be found in
     * the graph.
     */
    override val startDestinationRoute = "home"

    override fun getNavGraph(
        navGraphBuilder: NavGraphBuilder,
        navController: NavController
    ) {
        navGraphBuilder.composable(route = "home") {
            HomeScreen(navController = navController)
        }

        navGraphBuilder.composable(route = "settings") {
            SettingsScreen(navController = navController)
        }

        // Routes are matched as exact strings, so callers must use this hyphenated form.
        navGraphBuilder.composable(route = "nb-services") {
            NBServicesScreen(navController = navController)
        }
    }
}
