/*
 * Navigation service for the feedback module. It adds the type-safe NavFeedbackForm destination,
 * which shows FeedbackScreen with the caller's NavController, and reports that object's route
 * (its serial name) as the start route.
 */
package talvora.city.module.feedback.services

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import talvora.city.module.feedback.ui.legal.FeedbackScreen
import talvora.ui.navigation.services.ModuleNavigationService

class FeedbackModuleNavigationService : ModuleNavigationService() {

    override fun getNavGraph(
        navGraphBuilder: NavGraphBuilder,
        navController: NavController
    ) {
        navGraphBuilder.composable<NavFeedbackForm> {
            FeedbackScreen(
               navController = navController
            )
        }
    }

    override val startDestinationRoute: String = NavFeedbackForm.serializer().descriptor.serialName

}
