/*
 * Koin definitions for the traffic module, which pull in the traffic SDK definitions and provide
 * the navigation service and the dashboard widget view model.
 */
package talvora.city.module.traffic.koin

import talvora.city.module.traffic.TrafficModuleNavigationService
import talvora.city.module.traffic.ui.widgets.dashboard.NetworkPlansDashboardWidgetViewModel
import talvora.city.sdk.traffic.koin.koinTalvoraCitySdkTraffic
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val koinTalvoraCityModuleTraffic = module {
    includes(koinTalvoraCitySdkTraffic)

    // A single navigation service instance is shared across the app.
    single { TrafficModuleNavigationService() }

    // get() resolves city from the Koin graph when the view model is created.
    viewModel {
        NetworkPlansDashboardWidgetViewModel(city = get())
    }
}
