/*
 * Registers the events module's two Compose destinations on a navigation graph: a list screen,
 * which is also the start route, and a detail screen. Both screens receive the same NavController,
 * so either one can navigate onward.
 */
package com.talvora.city.module.events

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

import com.talvora.city.module.events.ui.screens.detail.EventDetailScreen
import com.talvora.city.module.events.ui.screens.list.EventsListScreen

import talvora.ui.navigation.services.ModuleNavigationService

class EventsModuleNavigationService : ModuleNavigationService() {
    override val startDestinationRoute: String
        get() = "events/list"

    override fun getNavGraph(navGraphBuilder: NavGraphBuilder, navController: NavController) {
        navGraphBuilder.composable("events/list") { EventsListScreen(navController = navController) }
        navGraphBuilder.composable(
            route = "events/detail?eventId={eventId}",
            arguments = listOf(
                navArgument("eventId") {
                    type = NavType.StringType
                    // Because the argument is nullable with a null default, the plain
                    // "events/detail" route also matches, and eventId is then null.
                    defaultValue = null
                    nullable = true
                },
            )
        ) { EventDetailScreen(navController = navController) }
    }
}
