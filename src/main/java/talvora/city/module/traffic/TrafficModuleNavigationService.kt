/*
 * Navigation service for the traffic module, naming a network plans route as its start while
 * adding no destinations to the given graph.
 */
package talvora.city.module.traffic

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import talvora.ui.navigation.services.ModuleNavigationService

class TrafficModuleNavigationService : ModuleNavigationService() {
    override val startDestinationRoute: String = "traffic/networkplans/list"

    override fun getNavGraph(navGraphBuilder: NavGraphBuilder, navController: NavController) {
    }
}
