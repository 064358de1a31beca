/*
 * Adds three Compose destinations to the navigation graph: the disruption list, a disruption
 * detail and the bus line list. The list is the start route. Each screen gets the same
 * NavController that was passed into getNavGraph.
 */
package com.talvora.city.module.disruptions

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

import com.talvora.city.module.disruptions.ui.screens.buslines_list.BusLinesListScreen
import com.talvora.city.module.disruptions.ui.screens.detail.DisruptionDetailScreen
import com.talvora.city.module.disruptions.ui.screens.list.DisruptionsListScreen

import talvora.ui.navigation.services.ModuleNavigationService

class DisruptionsModuleNavigationService : ModuleNavigationService() {

    /**
     * Equals the route string of the list destination below, so the two must change together.
     */
    override val startDestinationRoute = "disruptions/list"

    override fun getNavGraph(navGraphBuilder: NavGraphBuilder, navController: NavController) = with(navGraphBuilder) {

        composable("disruptions/list") {
            DisruptionsListScreen(navController)
        }

        // disruptionId is an optional query parameter. Navigating to "disruptions/detail" without
        // it gives the default -1, and the argument is a non-nullable Int, so there is no null
        // case.
        composable(
            "disruptions/detail?disruptionId={disruptionId}",
            arguments = listOf(
                navArgument("disruptionId") {
                    type = NavType.IntType
                    defaultValue = -1
                    nullable = false
                }
            )
        ) {
            // No id is passed here. The argument stays in the back stack entry, whose arguments
            // Navigation exposes through a SavedStateHandle.
            DisruptionDetailScreen(navController)
        }

        composable(
            "disruptions/buslines/list"
        ) {
            BusLinesListScreen(navController)
        }

    }
}
