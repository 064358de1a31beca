/*
 * Holds the loading flag and the optional plan list that the dashboard widget renders.
 */
package talvora.city.module.traffic.ui.widgets.dashboard

import talvora.city.sdk.traffic.models.NetworkPlanItem

data class NetworkPlansDashboardWidgetState(
    val isLoading: Boolean = false,
    val networkPlanList: List<NetworkPlanItem>? = null
)
