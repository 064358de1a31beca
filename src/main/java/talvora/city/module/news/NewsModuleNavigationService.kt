/*
 * Adds the news module to Compose navigation as a single route, and that route is also the
 * module's start destination.
 */
package talvora.city.module.news

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import talvora.city.module.news.ui.screens.list.NewsListScreen
import talvora.ui.navigation.services.ModuleNavigationService

class NewsModuleNavigationService : ModuleNavigationService() {

    override val startDestinationRoute = "news/list"

    override fun getNavGraph(navGraphBuilder: NavGraphBuilder, navController: NavController) {
        // Reusing startDestinationRoute keeps the registered route and the start route from
        // drifting apart.
        navGraphBuilder.composable(startDestinationRoute) {
            NewsListScreen(navController = navController)
        }
    }
}
