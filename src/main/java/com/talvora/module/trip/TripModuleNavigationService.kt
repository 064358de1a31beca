/*
 * Registers the trip module's screens in a Compose navigation graph and names "trip/search" as the
 * start route. Settings, input and detail use string routes, while search, departures and
 * departure detail also use the typed routes NavTripSearch, NavDeparture and NavDepartureDetail.
 * The typed search route rebuilds an optional destination from its arguments before showing the
 * search screen. Every screen gets the same NavController, so each can navigate onward within this
 * graph.
 */
package com.talvora.module.trip

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import com.talvora.module.trip.ui.screens.TripSearchInputScreen
import com.talvora.module.trip.ui.screens.TripSearchScreen
import com.talvora.module.trip.ui.screens.TripSearchSettingsScreen
import com.talvora.module.trip.ui.screens.departures.detail.DepartureDetailScreen
import com.talvora.module.trip.ui.screens.departures.list.DepartureScreen
import com.talvora.module.trip.ui.screens.detail.TripDetailScreen
import talvora.city.trip.models.Location
import talvora.mobile.services.models.models.Coordinate
import talvora.ui.navigation.NavDeparture
import talvora.ui.navigation.NavDepartureDetail
import talvora.ui.navigation.NavTripSearch
import talvora.ui.navigation.services.ModuleNavigationService

/**
 * Navigation service for the Trip module.
 * Provides navigation routes and screens for trip-related functionality.
 */
class TripModuleNavigationService : ModuleNavigationService() {
    
    /**
     * This must match a route registered below; "trip/search" is the plain string route added in
     * getNavGraph.
     */
    override val startDestinationRoute: String = "trip/search"
    
    override fun getNavGraph(navGraphBuilder: NavGraphBuilder, navController: NavController) {
        navGraphBuilder.composable<NavTripSearch> { backStackEntry ->
            val route = backStackEntry.toRoute<NavTripSearch>()
            val destinationName = route.destinationName
            val destinationLat = route.destinationLat
            val destinationLng = route.destinationLng
            // A Location is built only when the name and both coordinates are given, using the
            // name for both text fields.
            val location =
                if (destinationName != null && destinationLat != null && destinationLng != null) Location(
                    null,
                    destinationName,
                    destinationName,
                    null,
                    Coordinate(destinationLat, destinationLng)
                ) else null
            TripSearchScreen(
                navController,
                route.inputType,
                location,
            )
        }

        navGraphBuilder.composable("trip/search") {
            // The plain route opens search with no preset input type or destination.
            TripSearchScreen(navController, null)
        }

        navGraphBuilder.composable("trip/search/settings") {
            TripSearchSettingsScreen(navController)
        }

        // The {inputType} path segment picks the field being edited; a missing value falls back to
        // "start".
        navGraphBuilder.composable("trip/search/input/{inputType}") { backStackEntry ->
            TripSearchInputScreen(
                navController,
                backStackEntry.arguments?.getString("inputType")
                    ?: "start",
            )
        }

        navGraphBuilder.composable("trip/detail") {
            TripDetailScreen(navController)
        }
        
        // These typed routes read no arguments here; the screens get only the NavController.
        navGraphBuilder.composable<NavDeparture> {
            DepartureScreen(navController)
        }
        
        navGraphBuilder.composable<NavDepartureDetail> {
            DepartureDetailScreen(navController)
        }
    }
}
