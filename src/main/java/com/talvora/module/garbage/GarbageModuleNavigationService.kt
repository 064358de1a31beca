/*
 * Registers the garbage module's three Compose screens on a navigation graph under fixed string
 * routes, with the list screen as the module's start destination. Every screen receives the same
 * NavController, so each one can move to the other routes itself.
 */
package com.talvora.module.garbage

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.talvora.module.garbage.ui.screens.GarbageAddStreetScreen
import com.talvora.module.garbage.ui.screens.GarbageListScreen
import com.talvora.module.garbage.ui.screens.GarbageSettingsScreen
import talvora.ui.navigation.services.ModuleNavigationService

class GarbageModuleNavigationService: ModuleNavigationService() {
    /**
     * Kept equal to the list route registered in getNavGraph, so the start destination points at a
     * registered screen.
     */
    override val startDestinationRoute: String = "garbage/list"

    override fun getNavGraph(navGraphBuilder: NavGraphBuilder, navController: NavController) {
        navGraphBuilder.composable(route = "garbage/list") {
            GarbageListScreen(navController)
        }

        navGraphBuilder.composable(route = "garbage/settings") {
            GarbageSettingsScreen(navController)
        }

        navGraphBuilder.composable(route = "garbage/street/add") {
            GarbageAddStreetScreen(navController)
        }
    }
}
