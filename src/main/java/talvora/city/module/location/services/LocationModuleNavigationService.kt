/*
 * Registers the location module's three routes on a navigation graph. Each route renders the same
 * MapBottomSheetContainer and passes the shared NavController on. The dashboard route passes no
 * filters. The list route adds a category, and the detail route adds a location id as well as the
 * category. startDestinationRoute doubles as the dashboard route's string. openConnection leaves
 * the map for the trip search to a place.
 */
package talvora.city.module.location.services

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.talvora.city.services.TalvoraCity
import talvora.city.module.location.ui.MapBottomSheetContainer
import talvora.city.module.location.ui.screens.detail.openTripSearch
import talvora.city.sdk.location.models.ILocation
import talvora.ui.navigation.NavLocationDetail
import talvora.ui.navigation.NavLocationList
import talvora.ui.navigation.services.ModuleNavigationService

class LocationModuleNavigationService : ModuleNavigationService() {
    override val startDestinationRoute: String = "location/dashboard"

    override fun getNavGraph(navGraphBuilder: NavGraphBuilder, navController: NavController) {
        navGraphBuilder.composable(startDestinationRoute) {
            MapBottomSheetContainer(navController = navController)
        }
        navGraphBuilder.composable<NavLocationList> {
            // Arguments come from the back stack entry's Bundle. A missing Bundle or a missing key
            // yields null, which is passed on as-is.
            val navArguments = it.arguments
            MapBottomSheetContainer(navController = navController, deeplinkLocationCategoryAsString = navArguments?.getString("locationCategory"))
        }
        navGraphBuilder.composable<NavLocationDetail> {
            val navArguments = it.arguments
            MapBottomSheetContainer(navController = navController, deeplinkLocationId = navArguments?.getString("locationId"), deeplinkLocationCategoryAsString = navArguments?.getString("locationCategory"))
        }
    }

    /**
     * Opens the app's trip search with [location] as its destination, tracking the view first.
     */
    suspend fun openConnection(city: TalvoraCity, location: ILocation) {
        openTripSearch(city, this, location)
    }
}
