/*
 * Registers the location module's three routes on a navigation graph. Each route renders the same
 * MapBottomSheetContainer and passes the shared NavController on. The dashboard route passes no
 * filters. The list route adds a category, and the detail route adds a location id as well as the
 * category. startDestinationRoute doubles as the dashboard route's string.
 */
package talvora.city.module.location.services

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import talvora.city.module.location.ui.MapBottomSheetContainer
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
            MapBottomSheetContainer(navController = navController, locationCategory = navArguments?.getString("locationCategory"))
        }
        navGraphBuilder.composable<NavLocationDetail> {
            val navArguments = it.arguments
            MapBottomSheetContainer(navController = navController, locationId = navArguments?.getString("locationId"), locationCategory = navArguments?.getString("locationCategory"))
        }
    }
}
