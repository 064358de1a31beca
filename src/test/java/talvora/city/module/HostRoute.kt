package talvora.city.module

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import talvora.ui.navigation.services.ModuleNavigationService

/**
 * The route "home" showing [content] with the NavController, standing in for the app screen that
 * hosts a widget or calls a module's route.
 */
class HostRoute(private val content: @Composable (NavController) -> Unit = {}) : ModuleNavigationService() {

    override val startDestinationRoute = "home"

    override fun getNavGraph(navGraphBuilder: NavGraphBuilder, navController: NavController) {
        navGraphBuilder.composable(startDestinationRoute) { content(navController) }
    }
}
