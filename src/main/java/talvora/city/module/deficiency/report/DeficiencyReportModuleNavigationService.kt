/*
 * Registers the deficiency report screens in a Compose navigation graph and names the dashboard as
 * the module's entry route. The dashboard uses a plain route. The form route takes two optional
 * query arguments, so it can open with or without a preselected category. Both screens get the
 * shared NavController to move between them.
 */
package talvora.city.module.deficiency.report

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.navArgument
import androidx.navigation.compose.composable
import talvora.city.module.deficiency.report.ui.screens.dashboard.DeficiencyReportDashboardScreen
import talvora.city.module.deficiency.report.ui.screens.form.DeficiencyReportFormScreen
import talvora.ui.navigation.services.ModuleNavigationService

class DeficiencyReportModuleNavigationService: ModuleNavigationService() {

    /**
     * Must equal the dashboard route registered below, or the start destination matches no screen.
     */
    override val startDestinationRoute: String = "deficiency/report/dashboard"

    override fun getNavGraph(navGraphBuilder: NavGraphBuilder, navController: NavController) {

        navGraphBuilder.composable("deficiency/report/dashboard") {
            DeficiencyReportDashboardScreen(navController = navController)
        }

        // Both arguments are nullable with a null default, so plain "deficiency/report/form" still
        // matches and each argument reads as null.
        navGraphBuilder.composable(
            route = "deficiency/report/form?categoryId={categoryId}&categoryTitle={categoryTitle}",
            arguments = listOf(
                navArgument("categoryId") {
                    type = NavType.StringType
                    defaultValue = null
                    nullable = true
                },
                navArgument("categoryTitle") {
                    type = NavType.StringType
                    defaultValue = null
                    nullable = true
                }
            )
        ) {
            DeficiencyReportFormScreen(navController = navController)
        }
    }
}
