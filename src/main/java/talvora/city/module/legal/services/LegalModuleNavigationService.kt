/*
 * Plugs the legal screen into app navigation. The start route is the route pattern of
 * NavLegalByType, and the graph maps that type-safe route to LegalScreen, handing it the host's
 * NavController.
 */
package talvora.city.module.legal.services

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import talvora.city.module.legal.ui.legal.LegalScreen
import talvora.ui.navigation.NavLegalByType
import talvora.ui.navigation.services.ModuleNavigationService

class LegalModuleNavigationService : ModuleNavigationService() {

  override val startDestinationRoute: String = "${NavLegalByType.serializer().descriptor.serialName}/{type}"

  override fun getNavGraph(navGraphBuilder: NavGraphBuilder, navController: NavController) {
    navGraphBuilder.composable<NavLegalByType> {
      LegalScreen(navController = navController)
    }
  }
}
