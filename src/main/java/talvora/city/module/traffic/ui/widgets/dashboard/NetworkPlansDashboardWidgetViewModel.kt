/*
 * Loads network plans through the city's traffic service and publishes snapshots to a state flow
 * that the widget observes. Each fetch first marks loading, then replaces the snapshot with a copy
 * that carries the result. A failed fetch only clears the loading flag. Because every step copies
 * the current value, fields that a step does not touch carry over.
 */
package talvora.city.module.traffic.ui.widgets.dashboard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.talvora.city.services.TalvoraCity

import talvora.city.sdk.traffic.talvoraTraffic

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class NetworkPlansDashboardWidgetViewModel(val city: TalvoraCity) : ViewModel() {

    val state: MutableStateFlow<NetworkPlansDashboardWidgetState> =
        MutableStateFlow(NetworkPlansDashboardWidgetState())

    fun fetchNetworkPlanList(forced: Boolean) {
        viewModelScope.launch {
            state.emit(state.value.copy(isLoading = true))

            // The fetch suspends inside viewModelScope, so clearing the ViewModel cancels it
            // before any later emit.
            city.talvoraTraffic.traffic.fetchNetworkPlans(forced).run {
                when {
                    isSuccess -> {
                        state.emit(
                            state.value.copy(
                                isLoading = false,
                                networkPlanList = getOrNull()
                            )
                        )
                    }
                    // On failure only the loading flag is reset, so a previously loaded list stays
                    // visible.
                    exceptionOrNull() != null -> {
                        state.emit(
                            state.value.copy(
                                isLoading = false
                            )
                        )
                    }
                }
            }
        }
    }
}
