/*
 * Registers the NeuSW module's screens as routes in a Compose navigation graph, with the dashboard
 * as the start destination. Each route renders one screen, and all but become-customer receive the
 * same NavController, so those screens move between each other by these route strings. getNavGraph
 * has to run while the host graph is being built.
 */
package com.talvora.city.module.new_sw

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

import com.talvora.city.module.new_sw.ui.screens.contact.NeuSWContactOptionsScreen
import com.talvora.city.module.new_sw.ui.screens.contact.email.TempNeuSWContactFormScreen
import com.talvora.city.module.new_sw.ui.screens.dashboard.NeuSWDashboardScreen
import com.talvora.city.module.new_sw.ui.screens.electric_meter.ElectricMeterLoginScreen
import com.talvora.city.module.new_sw.ui.screens.electric_meter.MeterDataCollectionScreen
import com.talvora.city.module.new_sw.ui.screens.electric_meter.MeterReadingListScreen
import com.talvora.city.module.new_sw.ui.screens.electric_meter.sendMeter.SendMeterDataScreen

import talvora.ui.navigation.services.ModuleNavigationService

public class NeuSWModuleNavigationService : ModuleNavigationService() {
  /**
   * Must equal a route registered in getNavGraph; here it names the dashboard.
   */
  override val startDestinationRoute: String = "neusw/dashboard"

  override fun getNavGraph(navGraphBuilder: NavGraphBuilder, navController: NavController) {
    with(navGraphBuilder) {
      composable("neusw/dashboard") {
        NeuSWDashboardScreen(navController = navController)
      }
      // The meter routes share the neusw/meter prefix, and each is an exact route string without
      // arguments.
      composable("neusw/meter") {
        ElectricMeterLoginScreen(navController = navController)
      }
      composable("neusw/meter/collect") {
        MeterDataCollectionScreen(navController = navController)
      }
      composable("neusw/meter/list") {
        MeterReadingListScreen(navController = navController)
      }
      composable("neusw/meter/send") {
        SendMeterDataScreen(navController = navController)
      }
      // Takes the shared lambda from the singleton object instead of an inline block, so this
      // screen gets no NavController.
      composable(
        "neusw/become_customer",
        content = ComposableSingletonsNeuSWModuleNavigationServiceKt.becomeCustomerContent,
      )
      composable("neusw/contact/options") {
        NeuSWContactOptionsScreen(controller = navController)
      }
      composable("neusw/contact/form") {
        TempNeuSWContactFormScreen(navController = navController)
      }
    }
  }
}
