/*
 * Base class for a module's navigation. A subclass adds its screens to a graph and names its start
 * route. Other routes are sent to an app-level controller that is assigned from outside.
 */
package talvora.ui.navigation.services

import android.util.Log
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder

abstract class ModuleNavigationService {

    var appNavController: NavController? = null
        set(value) {
            field = value
        }

    abstract fun getNavGraph(navGraphBuilder: NavGraphBuilder, navController: NavController)

    abstract val startDestinationRoute: String

    fun navigateAppNavController(route: String) {
        // Before the controller is assigned, the route is dropped and only an error is logged.
        if (appNavController != null) {
            appNavController?.navigate(route)
        } else {
            Log.e("ModuleNavigationService", "appNavController was null")
        }
    }

}
